/*
 * Reads the active network from ConnectivityManager. With no manager or no active network,
 * hasNetwork gives false and getNetWorkType gives an empty string.
 */
package com.torderel.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 当前网络是否已连接
	 */
	public static boolean hasNetwork(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// An active network that is not yet connected counts as no network.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型，如WIFI、MOBILE，没有网络时为空串
	 */
	public static String getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null ? "" : info.getTypeName();
	}
}
