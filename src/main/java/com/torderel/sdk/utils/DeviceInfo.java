/*
 * Builds an ordered key/value snapshot of device and install data, read from the UserInformation
 * singleton and from stored CommonUtils values, and turns it into one Base64 string. The
 * constructor fills the map in a fixed order. Because the class is a LinkedHashMap, getDeviceInfo
 * walks the entries in that same order, joins them as key=value pairs separated by '|' and encodes
 * the result. Values are read once, at construction, so a later change in UserInformation only
 * shows up in a new instance.
 */
package com.torderel.sdk.utils;

import android.util.Base64;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 设备信息类
 */
public class DeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

	public static final long serialVersionUID = 1L;

	public static final String KEY_IS_CLIENT = "IC";
	public static final String KEY_DEVICEFORM = "DF";
	public static final String KEY_OS_VERSION = "OS";
	public static final String KEY_ACTIVATION_TIME = "AT";
	public static final String KEY_DEVICE_CODE = "DC";
	public static final String KEY_PHONE_MODEL = "PM";
	public static final String KEY_BROWSER = "BW";
	public static final String KEY_ACTIVATION_CODE = "AC";
	public static final String KEY_RESOLUTION = "RL";
	public static final String KEY_PACKAGE_NAME = "PN";
	public static final String KEY_PACKAGE_VERSION = "PV";
	public static final String KEY_SDK_VERSION = "SDKV";
	public static final String KEY_IDFA = "IDFA";
	public static final String KEY_IMEI = "IMEI";
	public static final String KEY_ANDROIDID = "ADID";
	public static final String KEY_UEANDROIDID = "UEADID";
	public static final String KEY_SDK_RF = "SDK_RF";
	public static final String KEY_SDK_RFP = "SDK_RFP";
	public static final String KEY_SDK_ADP = "SDK_ADP";

	/**
	 * The insertion order here becomes the order of the pairs in the encoded string. KEY_IMEI is
	 * declared but not put here, so it only appears if a caller adds it.
	 */
	public DeviceInfo() {
		put(KEY_IS_CLIENT, "1");
		put(KEY_DEVICEFORM, "android");
		put(KEY_OS_VERSION, UserInformation.getInstance().getData_os_version());
		put(KEY_ACTIVATION_TIME, UserInformation.getInstance().getData_activation_time());
		put(KEY_DEVICE_CODE, UserInformation.getInstance().getData_device_code());
		put(KEY_PHONE_MODEL, UserInformation.getInstance().getData_phone_model());
		put(KEY_BROWSER, "");
		put(KEY_ACTIVATION_CODE, UserInformation.getInstance().getData_activation_code());
		put(KEY_RESOLUTION, UserInformation.getInstance().getData_screenresol());
		put(KEY_PACKAGE_NAME, UserInformation.getInstance().getData_package_name());
		put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
		put(KEY_SDK_VERSION, UserInformation.getInstance().getData_sdk_version());
		put(KEY_IDFA, "");
		put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
		put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
		put(KEY_SDK_RF, CommonUtils.GetValue("REFERER"));
		put(KEY_SDK_RFP, CommonUtils.GetValue("REFERER_PARAM"));
		put(KEY_SDK_ADP, CommonUtils.GetValue("AD_PARAM"));
	}

	public String getDeviceInfo() {
		StringBuilder deviceInfo = new StringBuilder();
		Set<Map.Entry<String, Object>> setEntry = this.entrySet();
		for (Iterator<Map.Entry<String, Object>> iterator = setEntry.iterator(); iterator.hasNext();) {
			Map.Entry<String, Object> entry = iterator.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			// A null value is written as an empty string, so a null OS version gives "OS=" rather
			// than "OS=null".
			if (value == null) {
				value = "";
			}
			String deviceInfoItem = key + "=" + value + "|";
			deviceInfo.append(deviceInfoItem);
		}
		// Drops the trailing '|' left by the loop: {IC=1, DF=android} becomes "IC=1|DF=android|"
		// and then "IC=1|DF=android". The map must hold at least one entry, because an empty
		// builder would make the end index -1 and substring would throw.
		String deviceInfoByBase64 = deviceInfo.toString().substring(0, deviceInfo.toString().length() - 1);

		// NO_WRAP keeps the Base64 output on one line with no trailing newline. getBytes uses the
		// platform default charset.
		deviceInfoByBase64 = Base64.encodeToString(deviceInfoByBase64.getBytes(), Base64.NO_WRAP);
		
		return deviceInfoByBase64;
	}

}
