/*
 * Key names for string-keyed device, channel and game parameters. Most values are upper-case words
 * joined by underscores; GAMESERVERID is the lower-case exception. REFERER equals the key that
 * DataReportManager reads from its HttpEntity. IMEI, ANDROIDID, UEANDROIDID and PUBLISHPLATFORM
 * hold the same strings as the matching ApplicationPrefUtils preference keys.
 */
package com.torderel.sdk.utils;

/**
 * 常量，包括但不限于环境参数以及传递的调用参数和事件统计参数
 * 
 */
public class Constant {

	/**
	 * 包名
	 */
	public static final String PACKAGENAME = "PACKAGE_NAME";
	/**
	 * 包版本
	 */
	public static final String PACKAGEVERSION = "PACKAGE_VERSION";
	/**
	 * idfa
	 */
	public static final String IDFA = "IDFA";
	/**
	 * 设备型号
	 */
	public static final String PHONEMODEL = "PHONE_MODEL";
	/**
	 *   系统版本号
	 */
	public static final String OSVERSION = "OS_VERSION";
	/**
	 * The value "DEVICEFORM" differs from the field name, so code should use the constant rather
	 * than spelling the key from the name.
	 */
	public static final String DEVICEPLATE = "DEVICEFORM";

	/**
	 * 屏幕分辨率
	 */
	public static final String SCREENRESOL = "RESOLUTION";

	/**
	 * 当前网络情况
	 */
	public static final String NETTYPE = "NET_TYPE";

	/**
	 * SDK平台
	 */
	public static final String PLATFORM = "PLAT_FORM";

	/**
	 * 分包ID
	 */
	public static final String PTCODE = "PT_CODE";

	/**
	 * 游戏ID
	 */
	public static final String GAMEID = "GAME_ID";

	/**
	 * 子游戏ID
	 */
	public static final String SUBGAMEID = "SUB_GAME_ID";

	/**
	 * 渠道
	 */
	public static final String REFERER = "REFERER";

	/**
	 * 渠道类型
	 */
	public static final String REFERERTYPE = "REFERER_TYPE";

	/**
	 * 渠道参数
	 */
	public static final String REFERERPARAM = "REFERER_PARAM";

	/**
	 * 广告类型
	 */
	public static final String ADTYPE = "AD_TYPE";

	/**
	 * 广告参数
	 */
	public static final String ADPARAM = "AD_PARAM";

	/**
	 * 是否是初次运行，需在缓存中设置
	 */
	public static final String ISFIRSTLAUNCH = "IS_FIRSTLAUNCH";

	/**
	 * 初次运行的时间
	 */
	public static final String LAUNCHTIME = "LAUNCH_TIME";

	/**
	 * Equals PREFIX_IMEI in ApplicationPrefUtils.
	 */
	public static final String IMEI = "IMEI";
	
	/**
	 * ANDROIDID equals PREFIX_ANDROIDID, and UEANDROIDID below equals
	 * PREFIX_UNENCRYPTION_ANDROIDID, in ApplicationPrefUtils.
	 */
	public static final String ANDROIDID = "ANDROIDID";
	public static final String UEANDROIDID = "UEANDROIDID";
	/**
	 * A plain key with no descriptive comment; its value is the field name itself.
	 */
	public static final String MAC = "MAC";
	
	 //机身码
    public static final String DEVICECODE = "DEVICE_CODE";
    
	/**
	 * 手机语言
	 */
	public static final String LANGUAGE = "LANGUAGE";

	/**
	 * 发行渠道
	 */
	public static final String PUBLISHPLATFORM = "PUBLISH_PLATFORM";

	/**
	 * 游戏内数据—角色服务器id
	 */
	public static final String GAMESERVERID = "data_game_server_id";

	/**
	 * 游戏内数据—第三方平台ID
	 */
	public static final String THIRDPLATFORM = "THIRD_PLATFORM";

	/**
	 * 游戏内数据—使用验证码ID
	 */
	public static final String ACTIVATIONCODE = "ACTIVATION_CODE";

	/**
	 * 游戏内数据—使用验证码时间
	 */
	public static final String ACTIVATIONTIME = "ACTIVATION_TIME";

	/**
	 * 游戏内数据—自定义用户id
	 */
	public static final String CUSTOMUSERID = "CUSTOM_USERID";

	/**
	 * 游戏内数据—当前sdk版本
	 */
	public static final String SDKVERSION = "SDK_VERSION";

	/**
	 * 游戏内数据—浏览器的版本
	 */
	public static final String BROWSER = "BROWSER";

	/**
	 * 游戏内数据—安装软件列表
	 */
	public static final String APPS = "APPS";

	/**
	 * 游戏内数据—硬件序列号
	 */
	public static final String SERIALNUMBER = "SERIAL_NUMBER";

}
