/*
 * Returns a random UUID created on first use and committed to private preferences, so each later
 * instance in this installation reads back the same value.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本次安装的UUID，首次生成后保存在配置中
 */
public class DeviceUUIDFactory {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	private final UUID uuid;

	public DeviceUUIDFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		// A stored value that is not valid UUID text makes fromString throw.
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUUID() {
		return uuid;
	}
}
