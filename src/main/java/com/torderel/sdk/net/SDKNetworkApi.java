/*
 * A concrete request class whose single callback serves as both the error and the success
 * callback. Success replies are parsed into a JSONObject for onSDKSuccess. Both post helpers
 * rebuild the parameter map before calling BaseApi.post.
 */
package com.torderel.sdk.net;

import com.torderel.sdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKNetworkApi extends BaseApi {

	private SDKNetworkCallback mCallback;

	public SDKNetworkApi(SDKNetworkCallback callback) {
		super(callback);
		this.mCallback = callback;
	}

	/**
	 * 网络请求结果的回调函数
	 */
	public static interface SDKNetworkCallback extends NetworkErrorCallback {
		public void onSDKSuccess(JSONObject result);
	}

	@Override
	public void onDealSuccess(int code, String json) {
		// This is reached only after BaseApi has already parsed the same string and found result
		// 1, so on that path this parse succeeds.
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			mCallback.onSDKSuccess(jObj); // 解析失败时回调null

		}
	}

	/**
	 * Copies entries into a new map and drops null values, so {"a":"1","b":null} posts {"a":"1"};
	 * the caller's map is left unchanged.
	 */
	public void postRequest(String url, HashMap<String, String> params) {

		HashMap<String, String> newParam = new HashMap<String, String>();

		Set<Map.Entry<String, String>> set = params.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String value = entry.getValue();
			if (value != null) {
				newParam.put(entry.getKey(), value);
			}
		}
		Logger.d("--httpEntity--" + newParam);
		super.post(url, newParam);
	}
	
	public void compatiblePost(String url, HashMap<String, Object> params) {

		HashMap<String, String> newParam = new HashMap<String, String>();

		Set<Map.Entry<String, Object>> set = params.entrySet();
		Iterator<Map.Entry<String, Object>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			Object value = entry.getValue();
			if (value != null) {
				try {
					// Keys are URL-encoded but values are only converted with toString, so key "a
					// b" with value 5 posts as "a+b" = "5". UTF-8 is always supported, so the
					// catch below is not reached.
					String key=URLEncoder.encode(entry.getKey(), "UTF-8");
					newParam.put(key, value.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
		super.post(url, newParam);
	}
}
