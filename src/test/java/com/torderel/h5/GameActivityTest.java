/*
 * Drives GameActivity under Robolectric, mainly through the page bridge, and checks what a page or
 * user would observe: the loaded game URL, stored preferences, cookies, dialogs, toasts, clipboard
 * text, started intents and a scheduled alarm. start() sets the activity up and drains the main
 * looper. call() invokes the registered GameJsBridge as page script would and drains the looper
 * again, so work posted to the main thread has run before any assertion. Tests that change global
 * logger settings restore them in finally.
 */
package com.torderel.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.smtt.sdk.CookieManager;
import com.torderel.sdk.config.SDKConfig;
import com.torderel.sdk.utils.ApplicationPrefUtils;
import com.torderel.sdk.utils.Logger;
import com.torderel.zzcqh5.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity activity;

    /**
     * setup() runs create, start and resume; idling then flushes any work the activity posted.
     */
    private GameActivity start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast to the platform WebView assumes the system kernel is chosen under Robolectric. The
     * shadow records loads, reloads, cache clears and registered interfaces.
     */
    private ShadowWebView web() {
        return shadowOf((WebView) activity.mWebView);
    }

    private String call(String method, String args) {
        String result = ((GameJsBridge) web().getJavascriptInterface(GameConfig.NAME_JSBRIDGE)).call(method, args);
        idle();
        return result;
    }

    /**
     * Falls back to "", so an empty result means the value was cleared or never stored.
     */
    private String pref(String key) {
        return ApplicationPrefUtils.getString(app, "63DATA", key, "");
    }

    @Test
    public void startLoadsTheGameUrlInAFullscreenWebView() throws Exception {
        // Stored before start so the first game URL carries it as passport.
        ApplicationPrefUtils.setString(app, "63DATA", "token", "tk0");
        start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(activity.mWebView.getParent());
        assertNotNull(web().getJavascriptInterface(GameConfig.NAME_JSBRIDGE));
        Uri url = Uri.parse(web().getLastLoadedUrl());
        // The fixed leading parameters are compared as a prefix, and the rest are checked by name.
        assertTrue(url.toString().startsWith(SDKConfig.SDKGAME_URL + "&game_id=5&gamekey=tlgl&c_game_id=android.game.5&appstyle=3&pagestyle=1"));
        assertEquals("1", url.getQueryParameter("h5version"));
        // No account was stored, so the parameter is present but empty.
        assertEquals("", url.getQueryParameter("account"));
        assertEquals("tk0", url.getQueryParameter("passport"));
        assertEquals("android.game.5", new JSONObject(url.getQueryParameter("data")).getString("SUB_GAME_ID"));
    }

    @Test
    public void withoutNetworkTheRetryDialogWaitsForIt() {
        // The real network info is saved so the test can restore it partway through.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While offline, no WebView exists yet.
        assertNull(activity.mWebView);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A retry while still offline leaves the dialog showing.
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the same button dismisses the dialog and loads the game.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(web().getLastLoadedUrl().startsWith(SDKConfig.SDKGAME_URL));
    }

    @Test
    public void accountSyncIsStoredAndCarriedByTheNextGameUrl() {
        start();
        call("sdkSyncAccount", "{\"token\":\"tk1\",\"account\":\"acc\",\"uid\":\"u1\"}");
        // The uid from the sync payload reaches preferences at once.
        assertEquals("u1", pref("uid"));
        call("sdkSyncToken", "{\"token\":\"tk2\"}");
        // Empty token and account values are ignored, so the next URL still carries acc and tk2.
        call("sdkSyncToken", "{\"token\":\"\"}");
        call("sdkSyncAccount", "{\"account\":\"\"}");
        Uri url = Uri.parse(GameConfig.getGameInURL(app));
        assertEquals("acc", url.getQueryParameter("account"));
        assertEquals("tk2", url.getQueryParameter("passport"));
    }

    @Test
    public void changeAccountClearsTokenAndCookiesThenReloads() {
        ApplicationPrefUtils.setString(app, "63DATA", "token", "tk0");
        start();
        CookieManager.getInstance().setCookie("https://mysdk.sdk-vendor.example", "sid=1");
        // The token and cookies are cleared right away, but the reload is delayed.
        call("sdkChangeAccount", "{}");
        assertEquals("", pref("token"));
        assertNull(CookieManager.getInstance().getCookie("https://mysdk.sdk-vendor.example"));
        // Before the delay passes, the page still shows the old passport; after 500 ms of idling,
        // it reloads with an empty one.
        assertEquals("tk0", Uri.parse(web().getLastLoadedUrl()).getQueryParameter("passport"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", Uri.parse(web().getLastLoadedUrl()).getQueryParameter("passport"));
    }

    @Test
    public void appAndDeviceInfoAnswerThePage() throws Exception {
        start();
        // App info comes back as a JSON object string.
        JSONObject info = new JSONObject(call("sdkGetAppInfo", "{}"));
        assertEquals("5", info.getString("GAME_ID"));
        assertEquals("h5zy", info.getString("PT_CODE"));
        assertEquals("android.game.5", info.getString("SUB_GAME_ID"));
        // Device info is Base64 text of key=value pairs separated by |, and only its start and end
        // are checked.
        String device = new String(Base64.decode(call("sdkGetDeviceInfo", "{}"), Base64.NO_WRAP));
        assertTrue(device, device.startsWith("IC=1|DF=android|"));
        assertTrue(device, device.endsWith("|SDK_RF=h5_63_37cs_cps|SDK_RFP=721374|SDK_ADP=1"));
        // An unknown method falls into the bridge's catch and returns an empty string.
        assertEquals("", call("sdkNoSuchMethod", "{}"));
    }

    @Test
    public void toastAndCopyShowTheirTextAndSkipAnEmptyOne() {
        start();
        call("sdkToast", "{\"msg\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // The copied text is trimmed before it reaches the clipboard, and a confirmation toast
        // follows.
        call("sdkCopy", "{\"msg\":\" code1 \"}");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code1", clipboard.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // An empty msg and a missing msg are both skipped, so there is no third toast and the
        // clipboard is unchanged.
        call("sdkToast", "{\"msg\":\"\"}");
        call("sdkCopy", "{}");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("code1", clipboard.getText().toString());
    }

    @Test
    public void pageControlsReachTheWebView() {
        start();
        call("sdkReload", "{}");
        // The shadow counts reload calls, so one page call means exactly one reload.
        assertEquals(1, web().getReloadInvocations());
        call("sdkClearWeb", "{}");
        assertTrue(web().didClearCacheIncludeDiskFiles());
        CookieManager.getInstance().setCookie("https://a.example", "k=v");
        call("sdkClearCookie", "{}");
        assertNull(CookieManager.getInstance().getCookie("https://a.example"));
        // setTransparent takes a bare boolean: true dims the view to 0.7 alpha, and false restores
        // 1.
        call("setTransparent", "true");
        assertEquals(0.7f, activity.mWebView.getAlpha(), 0.001f);
        call("setTransparent", "false");
        assertEquals(1f, activity.mWebView.getAlpha(), 0.001f);
    }

    @Test
    public void logSettingSilencesOrFiltersTheLog() {
        start();
        try {
            // open 0 turns logging off, so neither Logger nor LogHelper writes under Logger.TAG.
            call("sdkLogSetting", "{\"open\":0}");
            ShadowLog.clear();
            Logger.e("e0");
            LogHelper.i("T", "i0");
            assertTrue(ShadowLog.getLogsForTag(Logger.TAG).isEmpty());
            // At level WARN, the info line from LogHelper is dropped and only the warning remains.
            call("sdkLogSetting", "{\"open\":1,\"level\":" + Log.WARN + "}");
            LogHelper.i("T", "i1");
            Logger.w("w1");
            assertEquals(1, ShadowLog.getLogsForTag(Logger.TAG).size());
            assertEquals("w1", ShadowLog.getLogsForTag(Logger.TAG).get(0).msg);
        } finally {
            // Logger settings are global, so they are reset to debug-on at DEBUG level for later
            // tests.
            Logger.setDebug(true);
            Logger.setDebugLevel(Log.DEBUG);
        }
    }

    @Test
    public void closeBoxFinishesTheGame() {
        start();
        // Closing the box finishes the activity directly.
        call("sdkCloseBox", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAppStartsAnInstalledAppOnly() {
        start();
        // Only com.example.other gets a launcher resolve entry, so only it has a launch intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other");
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.other";
        resolve.activityInfo.name = "com.example.other.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, resolve);
        call("sdkOpenApp", "{\"app\":\"com.example.unknown\"}");
        // An uninstalled package starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        call("sdkOpenApp", "{\"app\":\"com.example.other\"}");
        assertEquals("com.example.other", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void openViewHandsAppSchemesOutAndOpensThePayPage() {
        start();
        // A non-web scheme goes to the system as an ACTION_VIEW intent with the URL as its data.
        call("sdkOpenView", "{\"url\":\"weixin://wap/pay?x=1\"}");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?x=1", out.getDataString());
        // A web URL opens PayActivity instead, with ishidden passed through as isHidden.
        call("sdkOpenView", "{\"url\":\"https://pay.example/p\",\"ishidden\":true}");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/p", pay.getStringExtra("data"));
        assertTrue(pay.getBooleanExtra("isHidden", false));
    }

    @Test
    public void payPageLoadsHiddenAndHandsOnAnAppRedirect() {
        // PayActivity is built directly from the same extras the bridge sends.
        Intent intent = new Intent(app, PayActivity.class).putExtra("data", "https://pay.example/p").putExtra("isHidden", true);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        WebView webView = pay.findViewById(R.id.webview);
        assertEquals("https://pay.example/p", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebView.INVISIBLE, webView.getVisibility());
        // A web redirect is left to the WebView, and the page stays open.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/next"));
        assertFalse(pay.isFinishing());
        // An app scheme is taken over, started as a view intent, and ends the activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?x=1"));
        assertEquals("weixin://wap/pay?x=1", shadowOf(pay).getNextStartedActivity().getDataString());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void pictureChooserHandsThePickedOrTakenPictureOrNull() {
        start();
        // A one-slot array lets the anonymous callback store the received value for the
        // assertions.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };
        Uri picked = Uri.parse("content://media/external/images/media/7");
        chooser(callback, R.id.btn_pick_photo);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result carries the picked URI as its data, and the page receives it as a
        // one-element array.
        shadowOf(activity).receiveResult(pick, GameActivity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0][0]);

        chooser(callback, R.id.btn_take_photo);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the page must get the URI that was put in
        // EXTRA_OUTPUT.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        shadowOf(activity).receiveResult(camera, GameActivity.RESULT_OK, null);
        assertEquals(output, received[0][0]);

        // Cancelling the popup answers the page with null.
        chooser(callback, R.id.btn_cancel);
        assertNull(received[0]);
    }

    private void chooser(ValueCallback<Uri[]> callback, int button) {
        WebView webView = (WebView) activity.mWebView;
        // True means the chrome client took the request and will answer the callback later.
        assertTrue(web().getWebChromeClient().onShowFileChooser(webView, callback, null));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // Each tested button closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the exit dialog and keeps the game running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadUrlOpensTheWebPageWithItsTitle() {
        start();
        // An empty URL opens nothing.
        activity.sqLoadUrl(activity, "", "空", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.sqLoadUrl(activity, "https://help.example/faq", "帮助", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real WebViewActivity to check its title and loaded
        // URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("帮助", page.getTitle());
        // WebViewActivity sets its WebView as the content, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://help.example/faq", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void restartAppSchedulesTheLaunchIntent() {
        start();
        long now = System.currentTimeMillis();
        activity.restartApp();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The alarm must fire between 50 ms and 1 s from now, on wall-clock RTC time.
        assertTrue(alarm.triggerAtTime >= now + 50 && alarm.triggerAtTime < now + 1000);
        // Its PendingIntent relaunches GameActivity.
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
    }
}
