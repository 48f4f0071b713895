/*
 * Keeps one game WebView, choosing the X5 or system kernel class in getWebView, and forwards
 * page-control calls to it through GameWebView. It also owns the picture popup, and createDialog
 * must run before any page opens a file chooser, because showDialog uses that popup. The popup's
 * choices launch the gallery or the camera for a result under REQUEST_SELECT_PIC or
 * REQUEST_TAKE_PIC. For the camera, it keeps the output URI so ActivityResultManager can report it
 * afterwards.
 */
package com.torderel.h5;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

/**
 * 游戏WebView（X5内核或系统内核）及选择图片弹窗的管理
 */
public class GameWebViewManager {
    /**
     * ActivityResultManager.process matches these request codes and ignores any other code.
     */
    public static final int REQUEST_SELECT_PIC = 1001;
    public static final int REQUEST_TAKE_PIC = 1002;

    /** GameSystemWebView和GameX5WebView共有的方法 */
    interface GameWebView {
        /**
         * Both WebView classes already inherit every method listed here, so they satisfy the
         * interface with no extra code.
         */
        void loadUrl(String url);

        void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

        void clearHistory();

        void destroy();

        void clearCache(boolean includeDiskFiles);

        void stopLoading();

        void reload();
    }

    private static GameWebViewManager instance;
    private ImageSelectPopDialog imageSelectDialog;
    private GameWebView webView;
    private Uri cameraUri;

    public static GameWebViewManager getInstance() {
        if (instance == null) {
            instance = new GameWebViewManager();
        }
        return instance;
    }

    public void createDialog(final Activity activity) {
        imageSelectDialog = new ImageSelectPopDialog(activity, new ImageSelectPopDialog.OnItemClickListener() {
            @Override
            public void selectPic() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQUEST_SELECT_PIC);
            }

            @Override
            public void takePic() {
                // Inserting empty ContentValues creates a new image row, and the camera writes
                // into that row's URI. The capture result need not carry this URI, so it is kept
                // in cameraUri for later.
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                activity.startActivityForResult(intent, REQUEST_TAKE_PIC);
            }
        });
    }

    /** 页面选择文件时在WebView底部显示选择图片弹窗 */
    void showDialog(View anchor) {
        imageSelectDialog.show(anchor);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    /**
     * Each call makes a new bridge and GameJsApi and replaces the stored view. The delegating
     * methods below act on the latest view, and they need this method to have run first.
     */
    public ViewGroup getWebView(Activity activity, boolean x5) {
        GameJsBridge jsBridge = new GameJsBridge(new GameJsApi(activity));
        if (x5) {
            webView = new GameX5WebView(activity, jsBridge);
        } else {
            webView = new GameSystemWebView(activity, jsBridge);
        }
        return (ViewGroup) webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void destroy() {
        webView.destroy();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void reload() {
        webView.reload();
    }
}
