/*
 * Sends each GET or POST on its own new thread with HttpURLConnection and reports the outcome to
 * the caller's NetworkCallback on the main thread. Parameters are URL-encoded into key=value
 * pairs. They are appended to the URL, or sent as the body for the form post. Only an HTTP 200
 * reply gives onSuccess, with the body read as UTF-8; any other status or any exception gives
 * onFailure.
 */
package com.torderel.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.torderel.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求，在后台线程执行，结果在主线程回调
 */
public class NetworkUtils {

	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	private static NetworkUtils instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	public void get(String url, Map<String, String> header, Map<String, String> param, NetworkCallback callback) {
		request("GET", appendQuery(url, encode(param)), header, null, callback);
	}

	public void post(String url, Map<String, String> header, Map<String, String> param, NetworkCallback callback) {
		request("POST", url, header, encode(param).getBytes(), callback);
	}

	/**
	 * Here the parameters go into the query string and content is sent as the raw body.
	 */
	public void post(String url, Map<String, String> header, Map<String, String> param, byte[] content, NetworkCallback callback) {
		request("POST", appendQuery(url, encode(param)), header, content, callback);
	}

	/**
	 * Joins entries in the map's iteration order, with each key and value URL-encoded as UTF-8:
	 * {a="x y", b="1"} gives "a=x+y&b=1". A null map gives an empty string. A null key or value
	 * makes the encoder throw; the exception is logged and the pairs built so far are returned.
	 */
	private static String encode(Map<String, String> param) {
		StringBuilder sb = new StringBuilder();
		if (param != null) {
			try {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			} catch (Exception e) {
				Logger.e("encode: " + e);
			}
		}
		return sb.toString();
	}

	/**
	 * Picks the joiner from the URL's shape: "h/p" plus "a=1" gives "h/p?a=1", and "h/p?x=1" gives
	 * "h/p?x=1&a=1". A URL already ending in ? or & is extended directly.
	 */
	private static String appendQuery(String url, String query) {
		if (query.isEmpty()) {
			return url;
		}
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		}
		return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
	}

	private void request(final String method, final String url, final Map<String, String> header, final byte[] body,
			final NetworkCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (header != null) {
						for (Map.Entry<String, String> entry : header.entrySet()) {
							conn.setRequestProperty(entry.getKey(), entry.getValue());
						}
					}
					// A non-null body, even an empty one from an empty map, turns on output.
					if (body != null) {
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							bos.write(buffer, 0, len);
						}
						in.close();
						result = bos.toString("UTF-8");
					} else {
						Logger.w(method + " " + url + " 返回 " + conn.getResponseCode());
					}
					conn.disconnect();
				} catch (Exception e) {
					Logger.w(method + " " + url + " 失败: " + e);
				}
				final String response = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							callback.onSuccess(response);
						} else {
							callback.onFailure();
						}
					}
				});
			}
		}).start();
	}
}
