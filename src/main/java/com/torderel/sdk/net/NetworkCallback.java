/*
 * Result callback that receives the response text on success and nothing on failure.
 */
package com.torderel.sdk.net;

/**
 * 网络请求结果的回调
 */
public interface NetworkCallback {

	void onSuccess(String result);

	void onFailure();
}
