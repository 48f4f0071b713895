/*
 * Turns a gallery or camera result into the file chooser's answer. It picks the URI, passes it to
 * whichever callbacks the two WebView classes have left pending, and then clears all of them.
 */
package com.torderel.h5.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torderel.h5.GameSystemWebView;
import com.torderel.h5.GameWebViewManager;
import com.torderel.h5.GameX5WebView;

/**
 * 把选择图片和拍照的结果交给页面的文件选择回调
 */
public class ActivityResultManager {

    private static ActivityResultManager instance;

    public static ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }

    public void process(int requestCode, int resultCode, Intent data) {
        // Can be called with every activity result: unrelated request codes return early and leave
        // the callbacks pending.
        if (requestCode != GameWebViewManager.REQUEST_SELECT_PIC && requestCode != GameWebViewManager.REQUEST_TAKE_PIC) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote to the URI stored before launch, so that URI is used even when data
            // is null.
            if (requestCode == GameWebViewManager.REQUEST_TAKE_PIC) {
                uri = GameWebViewManager.getInstance().getCameraUri();
            } else if (data != null) {
                uri = data.getData();
            }
        }
        // A cancelled or empty result stays null, so the page gets null rather than an empty
        // array; a picked content URI becomes a one-element array.
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (GameX5WebView.valueCallback != null) {
            GameX5WebView.valueCallback.onReceiveValue(uri);
        }
        if (GameSystemWebView.valueCallback != null) {
            GameSystemWebView.valueCallback.onReceiveValue(uri);
        }
        if (GameX5WebView.valueCallbackV5 != null) {
            GameX5WebView.valueCallbackV5.onReceiveValue(uris);
        }
        if (GameSystemWebView.valueCallbackV5 != null) {
            GameSystemWebView.valueCallbackV5.onReceiveValue(uris);
        }
        GameX5WebView.valueCallback = null;
        GameSystemWebView.valueCallback = null;
        GameX5WebView.valueCallbackV5 = null;
        GameSystemWebView.valueCallbackV5 = null;
    }
}
