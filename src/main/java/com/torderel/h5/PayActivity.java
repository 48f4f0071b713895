/*
 * Loads the URL from the data extra in a JavaScript WebView, optionally invisible. When the page
 * navigates to a non-web scheme, it hands that link to the system and closes itself.
 */
package com.torderel.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderel.sdk.utils.CommonUtils;
import com.torderel.zzcqh5.R;

/**
 * 支付页面：加载data，非http(s)的跳转（weixin:、alipays:等）交给对应的应用
 */
public class PayActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // INVISIBLE still loads and runs the page, so a hidden payment page can redirect without
        // being seen.
        if (getIntent().getBooleanExtra("isHidden", false)) {
            webView.setVisibility(View.INVISIBLE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    CommonUtils.showToast(PayActivity.this, "未安装对应的应用");
                }
                // Reached after both the successful start and the toast, so the pay page closes in
                // either case.
                finish();
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("data"));
    }
}
