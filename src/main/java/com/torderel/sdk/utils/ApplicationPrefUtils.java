/*
 * Static helpers that read and write app settings in SharedPreferences. Most settings go to the
 * default preferences file; the payment status and the spName-based helpers use named private
 * files. Each setter commits synchronously on the calling thread and ignores the returned boolean.
 * Getters return a fixed default, such as null, false, 0 or 1, for keys never written. Saved user
 * name and password strings pass through EncryptUtils DES with KEY, and getFirstLoginFlag updates
 * the stored version code as a side effect.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApplicationPrefUtils {

	
	/**
	 * The same key encrypts and decrypts both the user name and password entries, so a stored
	 * entry can be read back only with this same value.
	 */
	protected static final String KEY = "CHANGEME";
	public static final String APP_PST = "token";
	public static final String APP_DATA = "63DATA";
	public static final String LOGIN_UID = "uid";
	public static final String LOGIN_ACCOUNT = "account";
	public static final String FIRST_LAUNCH_TIME = "first_launch_time";
	public static final String TAG = "ApplicationPrefUtils";

	// 手机的设备型号
	public static final String PREFIX_DEVICE_TYPE = "DEVICE_TYPE";

	// 谷歌广告ID
	public static final String PREFIX_GOOGLE_ID = "ADID";
	
	// 未加密的串码
	public static final String PREFIX_UNENCRYPTION_ANDROIDID = "UEANDROIDID";
	
	// AndroidId
	public static final String PREFIX_ANDROIDID = "ANDROIDID";

	// IMEI
	public static final String PREFIX_IMEI = "IMEI";

	// 发行渠道
	public static final String PREFIX_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";
	
	//是否已登录过
	public static final String PREFIX_FIRSTLOGIN = "FIRST_LOGIN";
	
	//是否是初次启动
	public static final String PREFIX_FIRSTSTART = "FIRST_START";
	
	//第一次启动时间
	public static final String PREFIX_FIRSTSTART_TIME = "FIRST_START_TIME";
	
	//次留用
	public static final String PREFIX_RETENTION_1 = "RATE1DAY_FLAG";
	
	//游戏区服
	public static final String PREFIX_SERVERCODE = "SERVER_CODE";
	
	//用户信息
	//用户名
	public static final String PREFIX_USERNAME = "USERNAME";
	//密码
	public static final String PREFIX_PASSWORD = "PASSWORD";
	//用户类型
	public static final String PREFIX_USERTYPE = "USERTYPE";
	//用户等级
	public static final String PREFIX_USERLEVEL = "USER_LEVEL";
	

	// 自动登录标识
	public static final String PREFIX_AUTOLOGINFLAG = "AUTOLOGIN";

	// 是否记住账号
	public static final String PREFIX_REMEMBER_ACCOUNT = "remember_account";

	
	/**
	 * Returns the app's default preferences file, which any other code using PreferenceManager
	 * defaults also shares.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Opens a named file in MODE_PRIVATE. Different names give separate key spaces: the same key
	 * in files "a" and "b" holds two independent values.
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Joins the prefix and then the account name with no separator, e.g. prefix "USERNAME" and
	 * account "bob" give "USERNAMEbob".
	 */
	private static String makeAccountSpecificPrefKey(String accountName,
			String prefix) {
		return prefix + accountName;
	}

	public static final int LIMIT_ACCOUNTS = 10;

	public static final String KEY_ACCOUNTS = "accounts";

	public static final String UPGRADE_APPBILLING_CACHE = "UpgradeAppBillingCache";

	public static void setDeviceType(Context context, String phoneType) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(ApplicationPrefUtils.PREFIX_DEVICE_TYPE, phoneType)
				.commit();
	}

	/**
	 * 获取手机类型
	 */
	public static String getDeviceType(Context context) {
		// Returns null until setDeviceType has stored a value.
		return getSharedPreferences(context).getString(PREFIX_DEVICE_TYPE,
				null);
	}

	/**
	 * 记录Google AdveriseId
	 */
	public static void setGoogleAdveriseId(Context context, String gpI) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(PREFIX_GOOGLE_ID, gpI).commit();
	}

	/**
	 * 获取Google AdveriseId
	 */
	public static String getGoogleAdveriseId(Context context) {
		// Returns null until setGoogleAdveriseId has stored a value.
		return getSharedPreferences(context).getString(PREFIX_GOOGLE_ID, null);
	}

	/**
	 * 设置UEAndroidId
	 */
	public static void setUEAndroidId(Context context, String UEAndroidId) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(PREFIX_UNENCRYPTION_ANDROIDID, UEAndroidId).commit();
	}

	/**
	 * 获取UEAndroidId
	 */
	public static String getUEAndroidId(Context context) {
		return getSharedPreferences(context).getString(PREFIX_UNENCRYPTION_ANDROIDID, null);
	}
	
	/**
	 * 设置AndroidId
	 */
	public static void setAndroidId(Context context, String AndroidId) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(PREFIX_ANDROIDID, AndroidId).commit();
	}

	/**
	 * 获取AndroidId
	 */
	public static String getAndroidId(Context context) {
		// Returns null until setAndroidId has stored a value; the unencrypted variant above uses
		// its own key.
		return getSharedPreferences(context).getString(PREFIX_ANDROIDID, null);
	}
	
	/**
	 * 设置设备IMEI
	 */
	public static void setDeviceIMEI(Context context, String deviceIMEI) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(PREFIX_IMEI, deviceIMEI).commit();

	}

	/**
	 * 获取设备IMEI
	 */
	public static String getDeviceIMEI(Context context) {
		// Returns null until setDeviceIMEI has stored a value.
		return getSharedPreferences(context).getString(PREFIX_IMEI, null);
	}
	
	public static void setFirstStartFlag(Context context, boolean flag) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putBoolean(PREFIX_FIRSTSTART, flag).commit();
	}
	
	/**
	 * Defaults to false, so a fresh install reads false until setFirstStartFlag(true) runs.
	 */
	public static boolean getFirstStartFlag(Context context) {
		return getSharedPreferences(context).getBoolean(PREFIX_FIRSTSTART,
				false);
	}

	public static void setFirstLoginFlag(Context context, int flag) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putInt(PREFIX_FIRSTLOGIN, flag).commit();
	}

	/**
	 * Checks isUpdate before reading FIRST_LOGIN, so the first call after a version increase
	 * returns 1 and records the new version. While the version is unchanged, the stored flag is
	 * read with 1 as the default.
	 */
	public static int getFirstLoginFlag(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		if (isUpdate(context)) {
			return 1;
		} else {
			return sp.getInt(PREFIX_FIRSTLOGIN, 1);
		}
	}
	
	/**
	 * Compares the current version code with the stored one, which is 0 if never stored. Example:
	 * stored 0 and current 12 returns true and stores 12; the next call sees 12 > 12, which is
	 * false. A lower current code never overwrites the stored one.
	 */
	private static boolean isUpdate(Context context){
		int pre = getVersionCode(context);
		int currVersionCode  = Integer.valueOf(CommonUtils.getVersionCode(context));
		boolean isUpdate = false;
		if(currVersionCode > pre){
			isUpdate = true;
			setVersionCode(context, currVersionCode);
		}
		return isUpdate;
	}
	
	private static void setVersionCode(Context context, int versionCode) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putInt(PREFIX_VERSIONCODE, versionCode).commit();
	}
	
	private static int getVersionCode(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getInt(PREFIX_VERSIONCODE, 0);
	}
	/**
	 * Holds the last version code recorded by isUpdate; it is written only when the code
	 * increases.
	 */
	public static final String PREFIX_VERSIONCODE = "VERSION_CODE";
	
	public static void setFirstStartTime(Context context, String time) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putString(PREFIX_FIRSTSTART_TIME, time).commit();
	}
	
	/**
	 * Returns the string exactly as setFirstStartTime stored it, or null if it was never set; its
	 * format is up to the caller.
	 */
	public static String getFirstStartTime(Context context) {
		return getSharedPreferences(context).getString(PREFIX_FIRSTSTART_TIME,
				null);
	}
	
	public static void setRATE1DAY_FLAG(Context context, boolean flag) {
		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putBoolean(PREFIX_RETENTION_1, flag).commit();
	}
	
	/**
	 * Defaults to false until setRATE1DAY_FLAG stores a value.
	 */
	public static boolean getRATE1DAY_FLAG(Context context) {
		return getSharedPreferences(context).getBoolean(PREFIX_RETENTION_1,
				false);
	}

	public static final String PREFIX_AGREEMENT = "AGREEMENT_STATUS";

	public static void setAGreementStatus(Context context, boolean status) {

		SharedPreferences sp = ApplicationPrefUtils.getSharedPreferences(
				context);
		sp.edit().putBoolean(PREFIX_AGREEMENT, status).commit();

	}

	/**
	 * Defaults to false, so the agreement reads as not accepted until setAGreementStatus(true) is
	 * called.
	 */
	public static boolean getAGreementStatus(Context context) {

		return getSharedPreferences(context).getBoolean(PREFIX_AGREEMENT, false);
	}


	/**
	 * setServerCode and setSID write the same PREFIX_SERVERCODE key, so whichever runs last wins,
	 * and getServerCode and getSID return the same value.
	 */
	public static void setServerCode(Context context, String serverCode) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putString(PREFIX_SERVERCODE, serverCode).commit();
	}
	
	public static String getServerCode(Context context) {
		return getSharedPreferences(context).getString(PREFIX_SERVERCODE,
				null);
	}
	
	public static void setSID(Context context, String sid) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putString(PREFIX_SERVERCODE, sid).commit();
	}
	
	public static String getSID(Context context) {
		return getSharedPreferences(context).getString(PREFIX_SERVERCODE,
				null);
	}
	
	public static void setUserLevel(Context context, int level) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putInt(PREFIX_USERLEVEL, level).commit();
	}
	
	/**
	 * Defaults to 0 when no level has been stored.
	 */
	public static int getUserLevel(Context context) {
		return getSharedPreferences(context).getInt(PREFIX_USERLEVEL,
				0);
	}

	/**
	 * 记住账号密码
	 */
	public static void setRememberPwdData(Context context, String value) {
		// Writes the DES-encrypted form of the value under PREFIX_PASSWORD, using KEY.
		SharedPreferences sp = getSharedPreferences(context);
		try {
			value = EncryptUtils.encryptDES(value, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sp.edit().putString(PREFIX_PASSWORD, value).commit();
	}

	public static String getRememberPwdData(Context context, String value) {
		// Reads PREFIX_PASSWORD with "" as the default and decrypts it with KEY; returns null if
		// decryptDES throws.
		String sValue = getSharedPreferences(context).getString(PREFIX_PASSWORD,
				"");
		String result_ = null;
		try {
			result_ = EncryptUtils.decryptDES(sValue, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_;
	}

	/**
	 * 记住账号账号
	 */
	public static void setRememberUserData(Context context, String value) {
		// Uses the same encrypt-then-store scheme as the password, under PREFIX_USERNAME.
		SharedPreferences sp = getSharedPreferences(context);
		try {
			value = EncryptUtils.encryptDES(value, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sp.edit().putString(PREFIX_USERNAME, value).commit();
	}

	public static String getRememberUserData(Context context, String value) {
		// Decrypts the stored user name, starting from "" when none is stored; returns null if
		// decryption throws.
		String sValue = getSharedPreferences(context).getString(PREFIX_USERNAME,
				"");
		String result_ = null;
		try {
			result_ = EncryptUtils.decryptDES(sValue, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_;
	}


	public static void setAutoLoginFlag(Context context, boolean value) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putBoolean(PREFIX_AUTOLOGINFLAG, value).commit();
	}

	public static boolean getAutoLoginFlag(Context context, String value) {
		// Defaults to false, so auto login stays off until setAutoLoginFlag(true) runs.
		return getSharedPreferences(context)
				.getBoolean(PREFIX_AUTOLOGINFLAG, false);
	}

	/**
	 * putBoolean unboxes the Boolean, so the value must not be null or a NullPointerException is
	 * thrown.
	 */
	public static void setRememberAccount(Context context, Boolean value) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putBoolean(PREFIX_REMEMBER_ACCOUNT, value).commit();
	}

	public static boolean getRememberAccount(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getBoolean(PREFIX_REMEMBER_ACCOUNT, false);
	}

	public static String getPublishPlatform(Context context) {
		// Returns null until setPublishPlatform has stored a value.
		return getSharedPreferences(context).getString(PREFIX_PUBLISH_PLATFORM,
				null);
	}

	public static void setPublishPlatform(Context context, String value) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putString(ApplicationPrefUtils.PREFIX_PUBLISH_PLATFORM, value)
				.commit();
	}

	public static final String PREFIX_LOCALE = "LOCALE";

	public static void setSDKLocale(Context context, int locale) {
		SharedPreferences sp = getSharedPreferences(context);
		sp.edit().putInt(PREFIX_LOCALE, locale).commit();

	}

	public static int getSDKLocale(Context context) {
		// Defaults to 0 when no locale has been stored.
		return getSharedPreferences(context).getInt(PREFIX_LOCALE, 0);
	}
	
	/**
	 * Stores a boolean per key in the UPGRADE_APPBILLING_CACHE file, separate from the default
	 * preferences; keys never written read false.
	 */
	public static void setThridPayMentStatus(Context context, String key,
			boolean enable) {
		SharedPreferences sp = getSharedPreferences(context,
				UPGRADE_APPBILLING_CACHE);
		sp.edit().putBoolean(key, enable).commit();
	}

	public static boolean getThridPayMentStatus(Context context, String key) {
		SharedPreferences sp = getSharedPreferences(context,
				UPGRADE_APPBILLING_CACHE);
		return sp.getBoolean(key, false);
	}

	/**
	 * spName selects the file, so setBoolean(ctx, "a", k, true) leaves key k in any other file
	 * untouched.
	 */
	public static void setBoolean(Context context, String spName, String key,
			boolean value) {
		SharedPreferences sp = getSharedPreferences(context, spName);
		sp.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String spName,
			String key, boolean defVl) {
		SharedPreferences sp = getSharedPreferences(context, spName);
		return sp.getBoolean(key, defVl);
	}

	public static void setString(Context context, String spName, String key,
			String value) {
		SharedPreferences sp = getSharedPreferences(context, spName);
		sp.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String spName, String key,
			String defVl) {
		SharedPreferences sp = getSharedPreferences(context, spName);
		return sp.getString(key, defVl);
	}

	/**
	 * Reads from the default preferences file, unlike the four-argument getString, which reads a
	 * named file.
	 */
	public static String getString(Context context, String key, String defVl) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(key, defVl);
	}

	/**
	 * Despite its name this reads a String; Java picks this overload when defVl is a String and
	 * the boolean version when it is a boolean.
	 */
	public static String getBoolean(Context context, String spName,
			String key, String defVl) {
		SharedPreferences sp = getSharedPreferences(context, spName);
		return sp.getString(key, defVl);
	}
	
}
