/*
 * Returns the Wi-Fi MAC address the system reports, taken through the application context. It
 * returns an empty string when the address is absent or any lookup throws.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {

	/**
	 * Wi-Fi的MAC地址，没有时为空串
	 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			Logger.w("getMacAddress: " + e);
		}
		return "";
	}
}
