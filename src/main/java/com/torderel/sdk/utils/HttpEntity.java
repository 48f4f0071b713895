/*
 * Collects the standard request parameters into one String map: app, device, network and
 * attribution values from the PhoneInfo singleton and CommonUtils. A caller's Bundle can then add
 * or replace keys, and toString renders the map as a JSON object. The constructor calls PhoneInfo
 * getters that read SharedPreferences through its context, so PhoneInfo.initCellPhoneInfo must
 * have run first. createJson is a separate helper that builds a JSON string from alternating keys
 * and values.
 */
package com.torderel.sdk.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpEntity extends HashMap<String, String> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String DATA_REFERER = "REFERER";

	public HttpEntity(Bundle params) {
		put("PACKAGE_NAME", PhoneInfo.getInstance().getPackageName());
		put("MAC", PhoneInfo.getInstance().getMAC());
		put("PACKAGE_VERSION", PhoneInfo.getInstance().getVersionCode());
		put("PUBLISH_PLATFORM", PhoneInfo.getInstance().getPublishPlatform());
		put("PHONE_MODEL", PhoneInfo.getInstance().getDeviceType());
		put("ANDROIDID", PhoneInfo.getInstance().getDeviceID());
		put("UEANDROIDID", PhoneInfo.getInstance().getUeDeviceID());
		put("IMEI", PhoneInfo.getInstance().getIMEI());
		put("IDFA", "");
		put("NET_TYPE", PhoneInfo.getInstance().getNetType());
		put("THIRD_PLATFORM", PhoneInfo.getInstance().getThirdPlatform());
		put("LANGUAGE", CommonUtils.getSystemLanguage());
		put("OS_VERSION", CommonUtils.getOSVersion());
		put("SDK_VERSION", CommonUtils.getSDKVersion());
		put("PT_CODE", PhoneInfo.getInstance().getPtcode());
		put("DEVICEFORM", "android");
		put("BROWSER", "");
		put("GAME_ID", CommonUtils.GetValue("GAME_ID"));
		put("PLAT_FORM", CommonUtils.GetValue("PLAT_FORM"));
		// This second PT_CODE put replaces the value taken from PhoneInfo.getPtcode a few lines
		// up, so the value from CommonUtils.GetValue is the one kept.
		put("PT_CODE", CommonUtils.GetValue("PT_CODE"));
		put("REFERER_TYPE", CommonUtils.GetValue("REFERER_TYPE"));
		put("REFERER", CommonUtils.GetValue("REFERER"));
		put("REFERER_PARAM", CommonUtils.GetValue("REFERER_PARAM"));
		put("AD_PARAM", CommonUtils.GetValue("AD_PARAM"));
		put("AD_TYPE", CommonUtils.GetValue("AD_TYPE"));
		put("ACTIVATION_CODE", PhoneInfo.getInstance().getGuid());
		put("DEVICE_CODE", PhoneInfo.getInstance().getDeviceCode());
		put("ACTIVATION_TIME", PhoneInfo.getInstance().getActiveTime());
		put("LAUNCH_TIME", CommonUtils.getTime());
		put("RESOLUTION", PhoneInfo.getInstance().getScreenRatio());
		put("IS_FIRSTLAUNCH", PhoneInfo.getInstance().getIsFirstLaunch());
		put("SERIAL_NUMBER", CommonUtils.getSimSerialNumber());
		put("SUB_GAME_ID", "android.game." + CommonUtils.GetValue("GAME_ID"));

		// Bundle entries are copied last, so they override any default key of the same name.
		// params must not be null. getString yields null for a missing or non-String value, and
		// that is stored as "", the same as an empty string.
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			String value = params.getString(key);
			if (value != null && !value.isEmpty()) {
				put(key, value);
			} else {
				put(key, "");
			}
		}
	}

	protected static String createJson(Object... keyvalues) {
		int len = keyvalues.length;
		JSONObject json = new JSONObject();
		// An odd argument count cannot form pairs, so the method returns "{}". For ("a", 1, "b",
		// 2) the loop puts a=1 and b=2.
		if (len % 2 != 0) {
			return json.toString();
		} else {
			try {
				for (int i = 0; i < len / 2; i++) {
					// Keys go through String.valueOf, so a null key becomes "null", and putOpt
					// skips a null value. The try wraps the whole loop, so a JSONException stops
					// it and only the pairs added so far are returned.
					json.putOpt(String.valueOf(keyvalues[i * 2]), keyvalues[i * 2 + 1]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	}

	@Override
	public String toString() {
		// An empty map returns "{}" straight away. Otherwise every entry is copied, and a null
		// value is left out, because org.json put treats null as removal of that key.
		if (isEmpty()) {
			return "{}";
		}

		JSONObject json = new JSONObject();
		Set<Map.Entry<String, String>> setEntry = entrySet();
		for (Iterator<Map.Entry<String, String>> iterator = setEntry.iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

}
