/*
 * Process-wide holder of device, app and user-session values. getInstance lazily creates the
 * single instance. initCellPhoneInfo must then run with a Context: it fills the device fields and
 * keeps the Context. getScreenRatio, getGuid, getActiveTime and getIsFirstLaunch use that Context
 * to read the screen and the "63DATA" SharedPreferences, and they compute or persist their value
 * on each call. Most other accessors only read and write plain fields. getDeviceCode combines
 * fields set by initCellPhoneInfo, so its result also depends on that call.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torderel.sdk.net.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PhoneInfo {
	private String DeviceType;
	private String DeviceID;
	/**
	 * Set only by initCellPhoneInfo. The preference and screen getters dereference it, so calling
	 * them before initialization fails with a NullPointerException.
	 */
	private Context ctx;
	private String IMEI;
	private String NetType;
	private String MAC;
	private String GameId;
	private String GameCode;
	private String Ptcode;
	private String Apps;
	private String Advertiser;
	private String timeStamp;
	private int deeplinkFlag;
	private boolean isBind;
	private String userName;
	private String userEmail;
	private String customUserId;
	private String userId;
	private String gpid;
	private String serverId;
	private String fbuserId;
	private String fbuserName;
	private String BINDING_USER;
	/**
	 * Starts as "" rather than null, unlike the other String fields, so getLOGIN_ACCOUNT returns
	 * an empty string until it is set.
	 */
	private String LOGIN_ACCOUNT = "";
	private int firstRunFlag;
	private String packageName;
	private String versionCode;
	private String appLanguage;
	private String ThirdPlatform;
	private boolean loginStatus;
	private String displayName;
	private String webviewToken;
	private String deepLinkURL;
	private String screenRatio;
	private String ueDeviceID;
	private String PublishPlatform;
	private String Guid;
	private String SerialNum;

	public void setIMEI(String iMEI){
		this.IMEI = iMEI;
	}

	public String getAppLanguage() {
		return appLanguage;
	}

	public void setAppLanguage(String appLanguage) {
		this.appLanguage = appLanguage;
	}

	public String getDeepLinkURL() {
		return deepLinkURL;
	}

	public void setDeepLinkURL(String deepLinkURL) {
		this.deepLinkURL = deepLinkURL;
	}

	public String getVersionCode() {
		return versionCode;
	}

	private static PhoneInfo instance = null;

	/**
	 * A zero-length array used only as the monitor while the instance is created.
	 */
	private static byte[] lock = new byte[0];

	/**
	 * Double-checked creation. The unsynchronized test skips locking once the instance exists, and
	 * the second test inside the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static PhoneInfo getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PhoneInfo();
				}
			}
		}
		return instance;
	}

	/**
	 * ueDeviceID must be set before DeviceID, which is its MD5Util.getMd5 digest. Calling this
	 * again with another Context replaces ctx and recomputes every field assigned here.
	 */
	public void initCellPhoneInfo(Context context) {
		ctx = context;
		DeviceType = CommonUtils.getDeviceType();
		ueDeviceID = CommonUtils.getAndroidID(context);
		DeviceID = MD5Util.getMd5(ueDeviceID);
		IMEI = CommonUtils.getDeviceId(context);
		MAC = MacAddressUtil.getMacAddress(context);
		NetType = NetUtil.getNetWorkType(context);
		Apps = new DeviceUUIDFactory(context).getDeviceUUID().toString();
		Ptcode = "63";
		versionCode = CommonUtils.getVersionCode(context);
		GameId = "1";
		packageName = context.getPackageName();
		SerialNum = CommonUtils.getSimSerialNumber();
	}

	public String getThirdPlatform() {
		return ThirdPlatform;
	}

	public void setThirdPlatform(String thirdPlatform) {
		ThirdPlatform = thirdPlatform;
	}

	public String getCustomUserId() {
		return customUserId;
	}

	public void setCustomUserId(String customUserId) {
		this.customUserId = customUserId;
	}

	public boolean getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
		Logger.d("obtain current bind status:" + isBind);
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getGameId() {
		return GameId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public String getUeDeviceID() {
		return ueDeviceID;
	}

	public void setUeDeviceID(String ueDeviceID) {
		this.ueDeviceID = ueDeviceID;
	}

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		this.DeviceID = deviceID;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getApps() {
		return Apps;
	}

	public String getNetType() {
		return NetType;
	}

	public String getMAC() {
		return MAC;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getFbuserId() {
		return fbuserId;
	}

	public String getFbuserName() {
		return fbuserName;
	}

	public void setFbuserName(String fbuserName) {
		this.fbuserName = fbuserName;
	}

	public String getPtcode() {
		return Ptcode;
	}

	public String getAdvertiser() {
		return Advertiser;
	}

	public String getPublishPlatform() {
		return PublishPlatform;
	}

	public void setFbuserId(String fbuserId) {
		this.fbuserId = fbuserId;
	}

	public int getFirstRunFlag() {
		return firstRunFlag;
	}

	public void setFirstRunFlag(int firstRunFlag) {
		this.firstRunFlag = firstRunFlag;
	}

	public int getDeeplinkFlag() {
		return deeplinkFlag;
	}

	public void setDeeplinkFlag(int deeplinkFlag) {
		this.deeplinkFlag = deeplinkFlag;
	}

	public String getBINDING_USER() {
		return BINDING_USER;
	}

	public String getLOGIN_ACCOUNT() {
		return LOGIN_ACCOUNT;
	}

	/**
	 * Writes the same deeplinkFlag field as setDeeplinkFlag, so whichever of the two setters runs
	 * last wins.
	 */
	public void setDeeplinkType(int deeplinkType) {
		this.deeplinkFlag = deeplinkType;
	}

	public void setBINDING_USER(String bINDING_USER) {
		this.BINDING_USER = bINDING_USER;
	}

	public void setLOGIN_ACCOUNT(String lOGIN_ACCOUNT) {
		this.LOGIN_ACCOUNT = lOGIN_ACCOUNT;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	private void setWebviewToken(String webviewTokens) {
		this.webviewToken = webviewTokens;
	}

	public String getWebviewToken() {
		return webviewToken;
	}

	private void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Queries the screen resolution again on every call and caches the latest answer in
	 * screenRatio.
	 */
	public String getScreenRatio() {
		screenRatio = CommonUtils.getScreenResolution(ctx);
		return screenRatio;
	}

	/**
	 * The first call generates a random UUID and writes it under "GUID" with commit, which writes
	 * synchronously. Later calls, including after a restart, read that same value back until the
	 * app's preferences are cleared.
	 */
	public String getGuid() {
		SharedPreferences sp = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
		String strGuid = sp.getString("GUID", "");
		if(strGuid == null || strGuid.isEmpty()){
			strGuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("GUID", strGuid);
			editor.commit();
		}
		Guid = strGuid;
		return Guid;
	}

	/**
	 * Stores the current CommonUtils.getTime value under "ACTIVETIME" on the first call and
	 * returns the stored value afterwards. apply writes to disk in the background, but the
	 * in-memory preferences see the new value at once.
	 */
	public String getActiveTime() {
		SharedPreferences sp = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
		String strActiveTime = sp.getString("ACTIVETIME", "");
		if (TextUtils.isEmpty(strActiveTime)) {
			strActiveTime = CommonUtils.getTime();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ACTIVETIME", strActiveTime);
			editor.apply();
		}
		return strActiveTime;
	}

	/**
	 * Returns "1" on the first call of each calendar day and "0" on later calls that day. It
	 * compares today's yyyy-MM-dd string, in the default time zone, with the one stored under
	 * "LASTLAUNCH". The stored date is rewritten only when the two differ, so two calls on the
	 * same day give "1" and then "0".
	 */
	public String getIsFirstLaunch() {
		String s;
		SharedPreferences sp = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
		String strLastLaunchDate = sp.getString("LASTLAUNCH", "");
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String strThisLaunchDate = sDateFormat.format(new Date());
		if (strLastLaunchDate.equals(strThisLaunchDate)) {
			s = "0";
		}else{
			s = "1";
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("LASTLAUNCH", strThisLaunchDate);
			editor.apply();
		}
		return s;
	}

	/**
	 * Concatenates three fields set in initCellPhoneInfo before hashing, so a null field enters
	 * the string as "null". For example, IMEI "" with Android ID "abc" and a null serial hashes
	 * "abcnull".
	 */
	public String getDeviceCode() {
		return MD5Util.getMd5(IMEI + ueDeviceID + SerialNum);
	}

}
