/*
 * Error callback that separates a server message from a network failure.
 */
package com.torderel.sdk.net;

/**
 * 网络请求错误的回调
 */
public interface NetworkErrorCallback {

	void onServerError(String serverMessage);

	void onNetworkError();
}
