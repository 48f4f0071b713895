/*
 * Stand-in for the Toutiao AppLog SDK, an ad-attribution service that no package registry
 * here serves. Only the members this project calls are declared, and they report nothing.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.AppContext;

public class AppLog {

	/**
	 * Every method has an empty body, so nothing is initialised or reported, unlike the real SDK.
	 */
	public static void init(Context context, AppContext appContext) {
	}

	public static void setDebug(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setUserUniqueID(String id) {
	}
}
