/*
 * Mirrors GameSystemWebView using the X5 kernel classes: JavaScript and DOM storage on, the same
 * bridge under GameConfig.NAME_JSBRIDGE, and file requests that open the picture popup anchored to
 * this view.
 */
package com.torderel.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的游戏WebView
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class GameX5WebView extends WebView implements GameWebViewManager.GameWebView {
    // These static fields hold X5 callback types, which are distinct from the system WebView's.
    // ActivityResultManager checks and clears all four fields after every picture result.
    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    public GameX5WebView(Activity activity, GameJsBridge jsBridge) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                valueCallbackV5 = filePathCallback;
                GameWebViewManager.getInstance().showDialog(GameX5WebView.this);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                valueCallback = uploadMsg;
                GameWebViewManager.getInstance().showDialog(GameX5WebView.this);
            }
        });
        addJavascriptInterface(jsBridge, GameConfig.NAME_JSBRIDGE);
    }
}
