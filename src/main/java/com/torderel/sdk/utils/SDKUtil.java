/*
 * Helpers that launch an installed app and load properties from assets, logging failures instead
 * of throwing.
 */
package com.torderel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.InputStream;
import java.util.Properties;

public class SDKUtil {

	/**
	 * 打开已安装的应用，未安装时不做处理
	 */
	public static void openApp(Activity activity, String packageName) {
		// A null launch intent means the package is not installed or has no launcher entry.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Logger.w("openApp: 未安装 " + packageName);
			return;
		}
		activity.startActivity(intent);
	}

	/**
	 * 读取assets中的配置文件，读取失败返回null
	 */
	public static Properties readProperties(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				Properties properties = new Properties();
				properties.load(in);
				return properties;
			} finally {
				// Closing in finally releases the asset stream even when load fails, before the
				// outer catch returns null.
				in.close();
			}
		} catch (Exception e) {
			Logger.w("readProperties " + fileName + ": " + e);
			return null;
		}
	}
}
