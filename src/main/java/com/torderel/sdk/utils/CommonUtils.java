/*
 * Static helpers that collect app and device details as strings, with toast and MD5 shortcuts.
 * Config values come from UserInformation, and the union device code comes from PhoneInfo.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Locale;

/**
 * 通用工具类
 */
public class CommonUtils {

	/**
	 * 读取SDKConfig中的配置值
	 */
	public static String GetValue(String name) {
		// Delegates entirely to UserInformation, so a missing key behaves however that method
		// decides.
		return UserInformation.reflectValueSDKConfigValue(name);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String getVersionCode(Context context) {
		try {
			// Any failure in the package lookup is logged and reported as "0".
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			Logger.e("getVersionCode: " + e);
			return "0";
		}
	}

	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getDevicePlate() {
		// Fixed platform label that does not depend on the device.
		return "android";
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getSDKVersion() {
		return GetValue("SDK_VERSION");
	}

	/**
	 * 当前时间，单位秒
	 */
	public static String getTime() {
		// Integer division drops the milliseconds: 12,345,678 ms gives "12345".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 硬件序列号
	 */
	public static String getSimSerialNumber() {
		return Build.SERIAL;
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * IMEI，没有权限时为空串
	 */
	public static String getDeviceId(Context context) {
		// A null TelephonyManager or a denied permission throws inside the try, and either case
		// returns an empty string.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			Logger.w("getDeviceId: " + e);
			return "";
		}
	}

	/**
	 * 屏幕分辨率，宽*高
	 */
	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first, for example "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getMd5EncryptionStr(String str) {
		return MD5Util.getMd5(str);
	}

	/**
	 * 机身码，与PhoneInfo.getDeviceCode相同
	 */
	public static String getUnionDeviceId(Context context) {
		return PhoneInfo.getInstance().getDeviceCode();
	}
}
