/*
 * Boots the game screen under Robolectric the way the host app would, then prints the last URL its
 * web view loaded and the object registered under the JavaScript bridge name, so the startup
 * wiring can be inspected without a device.
 */
package com.torderel.h5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The start: builds GameActivity as the host would and prints what its game web view loaded. */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs the tasks queued on the main looper so any load posted during setup has happened
        // before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast to WebView selects the shadowOf overload that returns a ShadowWebView, which
        // records loads and registered interfaces.
        ShadowWebView webView = shadowOf((WebView) activity.mWebView);
        System.out.println("game url: " + webView.getLastLoadedUrl());
        System.out.println("js bridge: " + GameConfig.NAME_JSBRIDGE + " -> " + webView.getJavascriptInterface(GameConfig.NAME_JSBRIDGE));
    }
}
