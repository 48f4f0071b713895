/*
 * Builds the system-kernel game WebView with JavaScript and DOM storage on, and registers the
 * shared bridge under GameConfig.NAME_JSBRIDGE. A page's file request opens the GameWebViewManager
 * picture popup anchored to this view. The pending callback waits in a static field until
 * ActivityResultManager answers it and clears it.
 */
package com.torderel.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 系统内核的游戏WebView
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class GameSystemWebView extends WebView implements GameWebViewManager.GameWebView {
    // Holds the callback for the older single-Uri chooser path. The field is static so
    // ActivityResultManager can reach it without a view instance.
    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    public GameSystemWebView(Activity activity, GameJsBridge jsBridge) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes the request, so this callback must later get a value;
                // ActivityResultManager supplies it once the picture result arrives.
                valueCallbackV5 = filePathCallback;
                GameWebViewManager.getInstance().showDialog(GameSystemWebView.this);
                return true;
            }

            // Android 4.1 - 4.4
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                valueCallback = uploadMsg;
                GameWebViewManager.getInstance().showDialog(GameSystemWebView.this);
            }
        });
        addJavascriptInterface(jsBridge, GameConfig.NAME_JSBRIDGE);
    }
}
