/*
 * Hosts the H5 game as a full-screen screen whose content is a web view managed by
 * GameWebViewManager. onCreate configures the window, inflates a layout looked up by name, reports
 * device data and then runs CheckNet. While offline, CheckNet shows a non-cancelable retry dialog
 * whose button re-runs the check; once online it builds the web view, adds it over the layout and
 * loads the URL built by GameConfig. The static instance lets GameJsApi and startPayActivity reach
 * this activity, Back and Home presses open an ExitDialog, and onDestroy clears the web view and
 * ends the process.
 */
package com.torderel.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torderel.h5.manager.ActivityResultManager;
import com.torderel.h5.manager.DataReportManager;
import com.torderel.h5.manager.ThirdDataReportManager;
import com.torderel.sdk.net.NetUtil;
import com.torderel.sdk.utils.AndroidBug5497Workaround;
import com.torderel.sdk.utils.Logger;
import com.torderel.sdk.utils.UserInformation;
import com.tencent.smtt.sdk.QbSdk;

public class GameActivity extends Activity {
    public ViewGroup mWebView;
    private static GameActivity instance;
    private boolean bLoadFinish;

    private AlertDialog normalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so getInstance returns this activity during the initialisation below; a
        // later-created GameActivity replaces it.
        instance = this;
        // Window features must be requested before setContentView adds content, so these calls
        // come before the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout id is resolved by name at runtime; getIdentifier yields 0 when no layout with
        // that name exists.
        int resId = getResources().getIdentifier("activity_game", "layout", getPackageName());
        setContentView(resId);
        // resizes the content while the soft keyboard is shown
        try{
            // Any exception here is swallowed so startup continues without the keyboard
            // adjustment.
            AndroidBug5497Workaround.assistActivity(this);
        }catch (Exception exception){}
        DataReportManager.getInstance(this).reportDeviceInfo();
        UserInformation.getInstance().initCellPhoneInfo(instance);
        initGame();
    }

    public static GameActivity getInstance() {
        return instance;
    }

    private void initGame() {
        CheckNet();
    }

    /**
     * Creates the manager's dialog, then adds the view, then loads the page; in this file only
     * CheckNet calls it, and only after it finds a network.
     */
    void initWebView(){
        GameWebViewManager.getInstance().createDialog(this);
        addWebView();
        loadUrl();
    }

    @SuppressLint("JavascriptInterface")
    private void addWebView() {
        // MATCH_PARENT is overwritten below with the display's pixel size, so the view is sized to
        // the full screen, e.g. 1080 by 2340.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        params.height = height;
        params.width = width;
        long time1 = System.currentTimeMillis();
        Logger.i("===1");
        // An existing view is reused, so only the first call asks the manager to create one.
        if(mWebView == null){
            // Whether the TBS core has finished initialising is passed to the manager, which
            // decides which view to return.
            mWebView = GameWebViewManager.getInstance().getWebView(this,QbSdk.isTbsCoreInited());
        }
        long time2 = System.currentTimeMillis();
        long delay = time2-time1;
        Logger.w("初始化webview时间："+delay+" ms");
        mWebView.setLayoutParams(params);
        Logger.i("mWebView added");
        // addContentView places the web view on top of the inflated layout rather than replacing
        // it.
        addContentView(mWebView, params);
    }

    private void loadUrl() {
        // bLoadFinish goes back to false for each load and is set to true by updateAlpha.
        bLoadFinish = false;
        GameWebViewManager.getInstance().loadUrl(GameConfig.getGameInURL(getApplicationContext()));
    }

    /**
     * Public twin of loadUrl; GameJsApi.sdkChangeAccount calls it after emptying the stored token,
     * so the rebuilt URL carries an empty passport.
     */
    public void reLoadUrl(){
        bLoadFinish = false;
        GameWebViewManager.getInstance().loadUrl(GameConfig.getGameInURL(getApplicationContext()));
    }

    private void CheckNet() {
        if(!NetUtil.hasNetwork(this)){
            // The dialog is built only once; if a retry still finds no network, the existing
            // dialog simply stays on screen.
            if(normalDialog == null){
                TextView title = new TextView(this);
                title.setText("温馨提示");
                title.setPadding(10, 35, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.DKGRAY);
                title.setTextSize(18f);

                TextView msg = new TextView(this);
                msg.setText("网络异常，请确认网络正常后重试");
                msg.setPadding(10, 35, 10, 10);
                msg.setGravity(Gravity.CENTER);
                msg.setTextColor(Color.DKGRAY);
                msg.setTextSize(16f);

                // Not cancelable, so Back cannot close it; the null button listener is replaced
                // once the dialog is shown.
                normalDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                        .setView(msg)
                        .setCustomTitle(title)
                        .setPositiveButton("重试", null)
                        .setCancelable(false)
                        .create();
                // The dialog must be shown before getButton and findViewById can return its views.
                normalDialog.show();
                try {
                    // If the system divider id cannot be resolved, findViewById returns null and
                    // the divider step is skipped.
                    int dividerID = normalDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    Log.i("DEMOReload", String.valueOf(dividerID));
                    View divider = normalDialog.findViewById(dividerID);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                        divider.setVisibility(View.VISIBLE);
                    }
                    Button mPositiveButton = normalDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(Color.rgb(40, 141, 254));
                    mPositiveButton.setTextSize(16f);
                    // Replacing the default handler keeps the dialog open on click; CheckNet
                    // closes it only once a network is present.
                    mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckNet();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // Cleared after dismissing so a later offline check builds a fresh dialog.
            if(normalDialog!=null){
                normalDialog.dismiss();
                normalDialog =null;
            }
            initWebView();
        }
    }

    /**
     * Schedules the launch intent 50 ms ahead and then kills this process, so the alarm starts the
     * app again; if no AlarmManager is returned, nothing happens at all.
     */
    public void restartApp(){
        Intent intent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(),0, intent,PendingIntent.FLAG_ONE_SHOT);

        //退出程序
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        if(mgr!=null){
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50,
                    restartIntent); // 50毫秒后重启应用
            android.os.Process.killProcess( android.os.Process.myPid());
        }
    }
    //if h5 give control to change background transparency then use this function.
    public void updateAlpha(boolean bTransparent){
        // Only the alpha depends on the flag: false gives 1 and true gives 0.7; the
        // semi-transparent black background is applied in both cases.
        if(mWebView != null){
            if(bTransparent == false){
                mWebView.setAlpha(1);
            }else {
                mWebView.setAlpha(0.7f);
            }
            mWebView.setBackgroundColor(0x70000000);
            bLoadFinish = true;
        }
    }

    //launch pay activity
    public void startPayActivity(String data,boolean isHidden) {
        // Passes the payload under "data" and the flag under "isHidden" to PayActivity; any
        // failure is only printed.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putBoolean("isHidden", isHidden);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(GameActivity.getInstance(), PayActivity.class);
            GameActivity.getInstance().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of either key (repeat count 0) opens the exit dialog and returns
        // false without calling the default handler; repeats and other keys get the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        // The page is blanked and the history cleared before the manager destroys the view.
        if (mWebView != null) {
            GameWebViewManager.getInstance().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            GameWebViewManager.getInstance().clearHistory();

            GameWebViewManager.getInstance().destroy();
            mWebView = null;
        }
        // The process is terminated here, so closing this activity shuts down the whole app.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        //超级暴力退出程序，虽然资源没有回收，但是结束了进程什么都没有了
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the manager can route it by request code.
        ActivityResultManager.getInstance().process(requestCode,resultCode,data);
    }

    /**
     * 访问内部网站
     *
     * @param activity 当前活动的Activity
     * @param url      网站链接
     * @param title    标题
     * @param bundle   bundle参数
     */
    public void sqLoadUrl(Activity activity, final String url, String title, final Bundle bundle) {
        // Does nothing for a null activity or empty URL; bundle extras are added after url and
        // title, so a bundle key named "url" or "title" overrides them.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The report manager receives each resume and pause of this screen.
        ThirdDataReportManager.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdDataReportManager.getInstance(this).onPause();
    }
}
