/*
 * Routes each call from page script by name to a GameJsApi method and returns the result as a
 * string. The string is empty when the method returns nothing or the call fails.
 */
package com.torderel.h5;

import android.webkit.JavascriptInterface;

import com.torderel.sdk.utils.Logger;

import org.json.JSONObject;

/**
 * 页面中的JsCallNative：JsCallNative.call("sdkToast", JSON.stringify({msg: "..."}))
 * 调用GameJsApi中同名的方法，返回其结果，无返回值时为空串
 */
public class GameJsBridge {
    private final GameJsApi jsApi;

    public GameJsBridge(GameJsApi jsApi) {
        this.jsApi = jsApi;
    }

    @JavascriptInterface
    public String call(String method, String args) {
        try {
            // Takes a bare true or false rather than JSON, so it skips the reflective path; any
            // other text parses as false.
            if ("setTransparent".equals(method)) {
                jsApi.setTransparent(Boolean.parseBoolean(args));
                return "";
            }
            // Needs a public GameJsApi method with exactly this name and one JSONObject parameter.
            // An unknown name, invalid JSON or an exception inside the method ends in the catch
            // and gives an empty string.
            Object result = GameJsApi.class.getMethod(method, JSONObject.class).invoke(jsApi, new JSONObject(args));
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            Logger.e("JsCallNative." + method + " 调用失败: " + e);
            return "";
        }
    }
}
