/*
 * Base for request classes. Each instance owns a header map with platform and agent entries and
 * sends GET or POST through the NetworkUtils singleton, with itself as the callback. onSuccess
 * reads the JSON "result" field: only 1 goes to onDealSuccess, and any other value goes to
 * onServerError with the "msg" text. Transport failures go to onNetworkError.
 */
package com.torderel.sdk.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有网络请求的父类型，封装网络请求相关内容
 */
public abstract class BaseApi implements NetworkCallback {

	/**
	 * 网络请求发生错误的回调函数
	 */
	protected NetworkErrorCallback mErrorCallBack;

	private static final String PLATFORM = "platform";
	private static final String AGENT = "agent";
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	/**
	 * 服务器响应的成功标识符
	 */
	private static final int SUCCESS = 1;

	private Map<String, String> mHeader;

	public BaseApi(NetworkErrorCallback callback) {
		this.mErrorCallBack = callback;
		this.mHeader = new HashMap<String, String>();
		mHeader.put(PLATFORM, "android");
		// The agent is the device model and Android release joined by a slash, e.g. a model string
		// followed by "/13".
		mHeader.put(AGENT, Build.MODEL + "/" + Build.VERSION.RELEASE);
	}

	/**
	 * Every overload sends the same mHeader map, so all requests from one instance carry identical
	 * headers.
	 */
	protected void get(String url) {
		NetworkUtils.getInstance().get(url, mHeader, null, this);
	}

	protected void get(String url, Map<String, String> param) {
		NetworkUtils.getInstance().get(url, mHeader, param, this);
	}

	protected void post(String url) {
		NetworkUtils.getInstance().post(url, mHeader, null, this);
	}

	protected void post(String url, Map<String, String> param) {
		NetworkUtils.getInstance().post(url, mHeader, param, this);
	}

	protected void post(String url, Map<String, String> param, byte[] content) {
		NetworkUtils.getInstance().post(url, mHeader, param, content, this);
	}

	/**
	 * 处理请求成功并且检测服务器返回code为成功时的方法
	 * 
	 * @param code
	 *            服务器返回的code
	 * @param json
	 *            服务器返回的json串
	 */
	public abstract void onDealSuccess(int code, String json);

	/**
	 * 得到服务器返回信息
	 */
	private String getMessage(String result) {
		JSONObject jObj;
		String msg = "";
		try {
			jObj = new JSONObject(result);
			msg = jObj.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns "" when the body is not valid JSON or has no "msg" field.
		return msg;
	}

	@Override
	public void onSuccess(String result) {
		int code = getServerResponseCode(result);
		if (SUCCESS == code) {
			onDealSuccess(code, result);
		} else {
			mErrorCallBack.onServerError(getMessage(result));
		}
	}

	@Override
	public void onFailure() {
		mErrorCallBack.onNetworkError();
	}

	/**
	 * Returns -1 when the body is not valid JSON. optInt yields 0 when "result" is missing or
	 * non-numeric, so {"msg":"x"} gives 0 and {"result":1} gives 1.
	 */
	protected int getServerResponseCode(String result) {
		int code = -1;
		JSONObject jObj;
		try {
			jObj = new JSONObject(result);
			code = jObj.optInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

}
