/*
 * Holds one process-wide store of device, app and session data for the SDK, created lazily by
 * getInstance. initCellPhoneInfo fills most of the data_ fields in one pass from CommonUtils,
 * MacAddressUtil, NetUtil, PhoneInfo and a channel config file; their getters return null until it
 * has run. setAppid must be called before initCellPhoneInfo, because data_game_id copies appid at
 * that moment. Init, login and display flags and the current UserInfo are kept alongside, read and
 * written through plain accessors.
 */
package com.torderel.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torderel.sdk.config.SDKConfig;
import com.torderel.sdk.net.NetUtil;

import java.lang.reflect.Field;
import java.util.Properties;

/**
 * 用户信息单例
 */

public class UserInformation {
    //项目ID
    private String appid;

    /**
     * Zero-length array used only as the monitor for getInstance; it carries no data.
     */
    private static byte[] lock = new byte[0];

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static UserInformation instance = null;

    private UserInformation() {

    }

    /**
     * Starts false and changes only through setDisplayCode.
     */
    private boolean isDisplayCode = false;

    /**
     * Not filled by initCellPhoneInfo; it holds only what setData_apps stores.
     */
    private String data_apps;
    private String data_deviceplate;
    private String data_imei;
    private String data_package_name;
    private String data_androidid;

    /**
     * Raw Android ID as read. data_androidid above holds the result of getMd5EncryptionStr applied
     * to this value, so the two are set together in initCellPhoneInfo.
     */
    private String data_ueandroidid;
    private String data_language;
    private String data_mac;
    private String data_nettype;
    private String data_os_version;
    private String data_package_version;
    private String data_phone_model;

    private String data_publish_platform;
    private String data_sdk_version;
    private String data_game_id;
    private String data_is_first;
    /**
     * Neither this field nor data_deep_link_url is touched by initCellPhoneInfo; both stay null
     * until their setters are called.
     */
    private String data_isdblink;
    private String data_deep_link_url;

    private String data_device_code;
    private String data_activation_code;
    private String data_activation_time;
    private String data_screenresol;

    /**
     * Contents of sq_channel.cfg, or null when readProperties returns null; initCellPhoneInfo
     * derives data_publish_platform from it.
     */
    private Properties adConfigProperties;

    private boolean isOpenWXLogin = false;//微信登录开启(需要应用信息)配置
    private boolean isOpenQQLogin = false;//QQ登录开启(需要应用信息)配置
    private boolean isOpenWBLogin = false;//微博登录开启(需要应用信息)配置

    /**
     * No method in this class assigns these login flags, so here they keep their initial false;
     * only getters are provided.
     */
    private boolean isOpenThirdPartLogin = false;//是否打开了第三方登录项目接入预存配置

    private boolean isInit = false;//初始化是否成功
    private boolean isLogin = false;//是否登录成功

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test, run under the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static UserInformation getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    private UserInfo mUser;//用户信息

    /**
     * Creates an empty UserInfo on first access, so callers never get null; after setmUser(null),
     * the next call builds a fresh one.
     */
    public UserInfo getmUser() {
        if (mUser == null) {
            mUser = new UserInfo();
        }
        return mUser;
    }

    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }

    /**
     * Each call re-reads every value and overwrites the fields it sets. data_game_id takes appid
     * as it is now, so a later setAppid does not change it.
     */
    public void initCellPhoneInfo(Context context) {
        data_deviceplate = CommonUtils.getDevicePlate();
        data_imei = CommonUtils.getDeviceId(context);
        data_package_name = CommonUtils.getPackageName(context);
        data_ueandroidid = CommonUtils.getAndroidID(context);
        data_androidid = CommonUtils.getMd5EncryptionStr(data_ueandroidid);
        data_language = CommonUtils.getSystemLanguage();
        data_mac = MacAddressUtil.getMacAddress(context);
        data_nettype = NetUtil.getNetWorkType(context);
        data_os_version = CommonUtils.getOSVersion();
        data_package_version = CommonUtils.getVersionCode(context);
        data_phone_model = Build.MODEL;
        // A null or empty model becomes "", and any other model has every space removed, e.g.
        // "Pixel 7 Pro" becomes "Pixel7Pro".
        if (TextUtils.isEmpty(data_phone_model)) {
            data_phone_model = "";
        } else {
            data_phone_model = data_phone_model.replaceAll(" ", "");
        }
        data_sdk_version = CommonUtils.GetValue("SDK_VERSION");
        data_game_id = appid;
        // Reset to an empty string on every call, discarding anything set before.
        data_is_first = "";

        // Activation code and time come from the PhoneInfo singleton as they stand when this
        // method runs.
        data_activation_code = PhoneInfo.getInstance().getGuid();
        data_device_code = CommonUtils.getUnionDeviceId(context);
        data_activation_time = PhoneInfo.getInstance().getActiveTime();
        data_screenresol = CommonUtils.getScreenResolution(context);

        // The publish platform falls back to "h5_test" in two cases: when no properties are
        // returned, and when the file lacks a REFERER key, through getProperty's default argument.
        adConfigProperties = SDKUtil.readProperties(context, "sq_channel.cfg");
        if (adConfigProperties == null) {
            data_publish_platform = "h5_test";
        } else {
            data_publish_platform = adConfigProperties.getProperty("REFERER", "h5_test");
        }
    }

    /**
     * Reads a static field of SDKConfig by its exact name, since get(null) works only for static
     * fields. Any failure, such as an unknown name, an instance field or an inaccessible field, is
     * swallowed and yields "". A field holding null comes back as the text "null" from
     * String.valueOf.
     */
    public static String reflectValueSDKConfigValue(String name) {
        try {
            Field field = SDKConfig.class.getDeclaredField(name);
            return String.valueOf(field.get(null));
        } catch (Exception e) {
        }
        return "";
    }

    public String getData_apps() {
        return data_apps;
    }

    public void setData_apps(String data_apps) {
        this.data_apps = data_apps;
    }

    public String getData_deviceplate() {
        return data_deviceplate;
    }

    public void setData_deviceplate(String data_deviceplate) {
        this.data_deviceplate = data_deviceplate;
    }

    public String getData_imei() {
        return data_imei;
    }

    public void setData_imei(String data_imei) {
        this.data_imei = data_imei;
    }

    public String getData_package_name() {
        return data_package_name;
    }

    public void setData_package_name(String data_package_name) {
        this.data_package_name = data_package_name;
    }

    public String getData_androidid() {
        return data_androidid;
    }

    public void setData_androidid(String data_androidid) {
        this.data_androidid = data_androidid;
    }

    public String getData_ueandroidid() {
        return data_ueandroidid;
    }

    public void setData_ueandroidid(String data_ueandroidid) {
        this.data_ueandroidid = data_ueandroidid;
    }

    public String getData_language() {
        return data_language;
    }

    public void setData_language(String data_language) {
        this.data_language = data_language;
    }

    public String getData_mac() {
        return data_mac;
    }

    public void setData_mac(String data_mac) {
        this.data_mac = data_mac;
    }

    public String getData_nettype() {
        return data_nettype;
    }

    public void setData_nettype(String data_nettype) {
        this.data_nettype = data_nettype;
    }

    public String getData_os_version() {
        return data_os_version;
    }

    public void setData_os_version(String data_os_version) {
        this.data_os_version = data_os_version;
    }

    public String getData_package_version() {
        return data_package_version;
    }

    public void setData_package_version(String data_package_version) {
        this.data_package_version = data_package_version;
    }

    public String getData_phone_model() {
        return data_phone_model;
    }

    public void setData_phone_model(String data_phone_model) {
        this.data_phone_model = data_phone_model;
    }

    public String getData_publish_platform() {
        return data_publish_platform;
    }

    public void setData_publish_platform(String data_publish_platform) {
        this.data_publish_platform = data_publish_platform;
    }

    public String getData_sdk_version() {
        return data_sdk_version;
    }

    public void setData_sdk_version(String data_sdk_version) {
        this.data_sdk_version = data_sdk_version;
    }

    public String getData_game_id() {
        return data_game_id;
    }

    public void setData_game_id(String data_game_id) {
        this.data_game_id = data_game_id;
    }

    public String getData_is_first() {
        return data_is_first;
    }

    public void setData_is_first(String data_is_first) {
        this.data_is_first = data_is_first;
    }

    public String getData_isdblink() {
        return data_isdblink;
    }

    public void setData_isdblink(String data_isdblink) {
        this.data_isdblink = data_isdblink;
    }

    public String getData_deep_link_url() {
        return data_deep_link_url;
    }

    public void setData_deep_link_url(String data_deep_link_url) {
        this.data_deep_link_url = data_deep_link_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isOpenWXLogin() {
        return isOpenWXLogin;
    }

    public boolean isOpenQQLogin() {
        return isOpenQQLogin;
    }

    public boolean isOpenWBLogin() {
        return isOpenWBLogin;
    }

    public boolean isOpenThirdPartLogin() {
        return isOpenThirdPartLogin;
    }

    public boolean isDisplayCode() {
        return isDisplayCode;
    }

    public void setDisplayCode(boolean displayCode) {
        isDisplayCode = displayCode;
    }

    public String getData_device_code() {
        return data_device_code;
    }

    public void setData_device_code(String data_device_code) {
        this.data_device_code = data_device_code;
    }

    public String getData_activation_code() {
        return data_activation_code;
    }

    public void setData_activation_code(String data_activation_code) {
        this.data_activation_code = data_activation_code;
    }

    public String getData_activation_time() {
        return data_activation_time;
    }

    public void setData_activation_time(String data_activation_time) {
        this.data_activation_time = data_activation_time;
    }

    public String getData_screenresol() {
        return data_screenresol;
    }

    public void setData_screenresol(String data_screenresol) {
        this.data_screenresol = data_screenresol;
    }

    /**
     * Returns the stored Properties object itself, so changes made by a caller show up in later
     * reads.
     */
    public Properties getAdConfigProperties() {
        return adConfigProperties;
    }

    public void setAdConfigProperties(Properties adConfigProperties) {
        this.adConfigProperties = adConfigProperties;
    }
}
