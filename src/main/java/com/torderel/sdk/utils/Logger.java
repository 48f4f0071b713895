package com.torderel.sdk.utils;

import android.util.Log;

/**
 * 日志处理类
 */
public class Logger {
	public static final String TAG = "63SDK";
	/**
	 * Both checks must pass: DEBUG turns all output off, then LOG_LEVEL filters by priority.
	 */
	private static boolean DEBUG = true;
	/**
	 * Messages below this priority are dropped; the default hides only verbose output.
	 */
	private static int LOG_LEVEL = Log.DEBUG;

	/**
	 * 设置DEBUG模式，true 开启日志输出（默认），false 不输出任何日志
	 * @param isDebug
	 */
	public static void setDebug(boolean isDebug) {
		DEBUG = isDebug;
	}

	/**
	 * 设置打印的日志的level
	 * @param level
	 */
	public static void setDebugLevel(int level) {
		LOG_LEVEL = level;
	}

	/**
	 * 自定义Log.v
	 * @param msg
	 */
	public static void v(String msg) {
		if (DEBUG && LOG_LEVEL <= Log.VERBOSE) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * 自定义Log.d
	 * @param msg
	 */
	public static void d(String msg) {
		if (DEBUG && LOG_LEVEL <= Log.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * 自定义Log.i
	 * @param msg
	 */
	public static void i(String msg) {
		if (DEBUG && LOG_LEVEL <= Log.INFO) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * 自定义Log.w
	 * @param msg
	 */
	public static void w(String msg) {
		if (DEBUG && LOG_LEVEL <= Log.WARN) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * 自定义Log.e
	 * @param msg
	 */
	public static void e(String msg) {
		if (DEBUG && LOG_LEVEL <= Log.ERROR) {
			Log.e(TAG, msg);
		}
	}

}
