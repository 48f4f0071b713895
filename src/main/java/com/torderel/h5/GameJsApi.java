/*
 * Exposes native functions to the game page through @JavascriptInterface methods, most taking a
 * JSONObject read with opt methods so missing keys give "" or 0 instead of throwing. Bridge calls
 * may arrive off the UI thread, so toasts and web view actions are posted with runOnUiThread. The
 * methods share the "63DATA" preference store: sdkSyncToken, sdkSyncAccount and sdkChangeAccount
 * write the token, account and uid that GameConfig reads when it builds the game URL. Calls that
 * need GameActivity behaviour check the host with instanceof and do nothing for other activities.
 */
package com.torderel.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.torderel.h5.manager.ThirdDataReportManager;
import com.torderel.sdk.utils.ApplicationPrefUtils;
import com.torderel.sdk.utils.CommonUtils;
import com.torderel.sdk.utils.DeviceInfo;
import com.torderel.sdk.utils.HttpEntity;
import com.torderel.sdk.utils.Logger;
import com.torderel.sdk.utils.SDKUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJsApi {

    public static final String TAG = "JsApi";
    private Activity gameActivity;
    /**
     * The host may be any Activity and is kept for the life of this object.
     */
    public GameJsApi(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    //H5 -> Android 打开App
    @JavascriptInterface
    public void sdkOpenApp(JSONObject obj) throws JSONException {
        Logger.i("----js call native function:sdkOpenApp:" + obj);
        String app="";
        try {
            Logger.i("----js call native function:sdkOpenApp:" + obj.toString());
            // optString gives "" when the app key is missing, and that value is still passed to
            // SDKUtil.openApp.
            app = obj.optString("app");
            Logger.i("sdkOpenApp :" + app);
            SDKUtil.openApp(gameActivity,app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkClearWeb(JSONObject obj) throws JSONException {
        try {
            Logger.i("----js call native function:sdkClearWeb:" + obj.toString());
            GameWebViewManager.getInstance().clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkClearCookie(JSONObject obj) throws JSONException {
        try {
            Logger.i("----js call native function:sdkClearWeb:" + obj.toString());
            // The sync manager is created before CookieManager is used, then every stored cookie
            // is removed.
            CookieSyncManager.createInstance(gameActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkReload(JSONObject obj) throws JSONException {
        try {
            Logger.i("----js call native function:sdkReload:" + obj.toString());
            if(gameActivity!=null){
                // The current load is stopped first so the reload does not overlap an unfinished
                // one.
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameWebViewManager.getInstance().stopLoading();
                        GameWebViewManager.getInstance().reload();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkLogSetting(JSONObject obj) throws JSONException {
        Logger.i("----js call native function:sdkLogSetting:" + obj);
        try {
            // optInt yields 0 when a key is absent, so logging is enabled only for open == 1, e.g.
            // {"open":1,"level":3}; level is passed through unchecked.
            int open = obj.optInt("open");
            int level = obj.optInt("level");
            boolean enable = false;
            if (open == 1) {
                enable = true;
            }
            Logger.setDebug(enable);
            Logger.setDebugLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkCloseBox(JSONObject jsonObject) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkCloseBox");
        if(gameActivity != null){
            // Finishing the host leads to its onDestroy, which for GameActivity ends the process.
            gameActivity.finish();
        }

    }

    @JavascriptInterface
    public void sdkToast(JSONObject obj) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkToast");
        try {
            final String toastInfo = obj.optString("msg");
            // An absent or empty msg shows nothing.
            if (!TextUtils.isEmpty(toastInfo)) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(gameActivity,"" + toastInfo);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkSetReferer(JSONObject obj) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkSetReferer");
        try {
            String referer = obj.optString("referer");
            if (!TextUtils.isEmpty(referer)) {
                //TODO 需要设置Web的Referer
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkCopy(JSONObject obj) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkCopy");
        try {
            String copyInfo = obj.optString("msg");
            // Nothing happens without a host or with empty text; the text is trimmed before
            // copying, and the confirmation toast is posted to the UI thread.
            if (gameActivity != null && !TextUtils.isEmpty(copyInfo)) {
                ClipboardManager cmb = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(copyInfo.trim());
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(gameActivity,"已复制到剪贴板");
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkChangeAccount(JSONObject jsonObject) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkChangeAccount");
        // Clears cookies, empties the stored token and resets the report uid, while the stored
        // account is kept; after 500 ms the host reloads, so GameConfig rebuilds the URL with an
        // empty passport.
        if (gameActivity != null) {
            try {
                CookieSyncManager.createInstance(gameActivity);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                ApplicationPrefUtils.setString(gameActivity, "63DATA", "token", "");
                ThirdDataReportManager.getInstance(gameActivity).setUniqueUid("");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (gameActivity instanceof GameActivity) {
                // The Handler binds to the calling thread's looper, so the reload is also posted
                // with runOnUiThread to make sure it runs on the UI thread.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((GameActivity)gameActivity).reLoadUrl();
                            }
                        });
                    }
                }, 500);
            }
        }
    }

    @JavascriptInterface
    public String sdkGetAppInfo(JSONObject obj) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkGetAppInfo");
        // Returns the same serialized HttpEntity that GameConfig sends as data, or "" if building
        // it throws.
        String appInfo = "";
        try {
            HttpEntity httpRequestEntity = new HttpEntity(new Bundle());

            appInfo = httpRequestEntity.toString();
            Logger.i("sdkGetAppInfo => " + appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "" + appInfo;
    }

    @JavascriptInterface
    public String sdkGetDeviceInfo(JSONObject obj) throws JSONException {
        // Returns whatever DeviceInfo.getDeviceInfo produces, or "" if a null object or any other
        // failure throws.
        String deviceInfoByBase64 = "";
        try {
            LogHelper.i(TAG, "----js call native function:sdkGetDeviceInfo:" + obj.toString());
            DeviceInfo info = new DeviceInfo();
            deviceInfoByBase64 = info.getDeviceInfo();
            LogHelper.i(TAG, "----js call native function:sdkGetDeviceInfo:" + "\n" + deviceInfoByBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceInfoByBase64;
    }

    @JavascriptInterface
    public void sdkSyncToken(JSONObject obj) throws JSONException {
        // A null object or an empty token is ignored, so this call can replace the stored token
        // but never clear it.
        if (obj != null) {
            try {
                LogHelper.i(TAG, "----js call native function:sdkSyncToken");

                String newToken = obj.optString("token");
                if (!TextUtils.isEmpty(newToken)) {
                    ApplicationPrefUtils.setString(gameActivity, "63DATA", "token", newToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void sdkSyncAccount(JSONObject obj) throws JSONException {
        if (obj != null) {
            try {
                LogHelper.i(TAG, "----js call native function:sdkSyncAccount");

                String newToken = obj.optString("token");
                String account = obj.optString("account");
                String uid = obj.optString("uid");
                String pwd = obj.optString("pwd");

                // Each field is stored only when non-empty, so a partial object updates just those
                // keys; a uid is also handed to the report manager.
                if (!TextUtils.isEmpty(newToken)) {
                    ApplicationPrefUtils.setString(gameActivity, "63DATA", "token", newToken);
                }
                if (!TextUtils.isEmpty(account)) {
                    ApplicationPrefUtils.setString(gameActivity, "63DATA", "account", account);
                }
                if (!TextUtils.isEmpty(uid)) {
                    ApplicationPrefUtils.setString(gameActivity, "63DATA", "uid", uid);
                    ThirdDataReportManager.getInstance(gameActivity).setUniqueUid(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void sdkOpenView(JSONObject obj) throws JSONException {
        if (obj != null) {
            try {
                LogHelper.i(TAG, "----js call native function:sdkOpenView:" + obj.toString());
                String strUrl = obj.optString("url");
                boolean ishidden = obj.optBoolean("ishidden");
                String color = obj.optString("color", "0");
                //从h5网页传来的需要跳转的地址等参数，http的头
                String protocolHead = obj.optString("ProtocolHead", "http");

                // Empty URLs are ignored. URLs with a weixin:, alipay:, alipays:, tel: or
                // mqqopensdkapi: prefix go to the system as ACTION_VIEW, with a toast when no app
                // handles them; any other URL, e.g. one starting with https, opens PayActivity
                // with the ishidden flag.
                if (!TextUtils.isEmpty(strUrl)) {
                    //页面跳转:
                    // 支付网址:传http的网址不带其他参数的过来；
                    //微信支付的传微信的配置信息
                    // 支付宝支付传需要跳转的地址 ，访问源码中需要解码
                    if (strUrl.startsWith("weixin:") || strUrl.startsWith("alipay:") || strUrl.startsWith("alipays:")
                            || strUrl.startsWith("tel:") || strUrl.startsWith("mqqopensdkapi:")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(strUrl));
                        try {
                            gameActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            gameActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showToast(gameActivity, "未安装对应的应用");
                                }
                            });
                        }
                    } else {
                        if (gameActivity instanceof GameActivity) {
                            ((GameActivity) gameActivity).startPayActivity(strUrl,ishidden);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void setTransparent(boolean bTransparent) {
        if(gameActivity instanceof GameActivity){
            ((GameActivity) gameActivity).updateAlpha(bTransparent);
        }
    }
}
