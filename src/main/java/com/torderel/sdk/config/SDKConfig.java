/*
 * Holds build settings as public static constants. SDKGAME_URL alone is not final, so code can
 * reassign it at runtime.
 */
package com.torderel.sdk.config;

public class SDKConfig {

	
	/**
	 * Field names such as PT_CODE, GAME_ID and REFERER match key strings defined in Constant.
	 */
	public static final String PT_CODE = "h5zy";
	
	public static final String GAME_ID ="5";
	
	public static final String GAME_KEY = "tlgl";
	
	public static final String PLAT_FORM ="h5zy";
	
	public static final String REFERER = "h5_63_37cs_cps";
	
	public static final String REFERER_TYPE = "h502";
	
	public static final String REFERER_PARAM ="721374";
	
	public static final String AD_TYPE = "";
	
	public static final String AD_PARAM = "1";
	
	public static final String SDK_VERSION = "H5WD_SDK_VERSION";
	
	public static final String TRANSPARENT = "1";
	
	//上报参数是否启用  0-不启用 1-启用
	public static final String SDK_IS_JRTT = "0";
	
	//今日头条 appid 
	public static final String SDK_JRTT_APPID = "";
	
	//今日头条 appname 
	public static final String SDK_JRTT_APPNAME = "";
	
	
	public static  String SDKGAME_URL ="https://mysdk.sdk-vendor.example/index.php?c=index&a=login&tj_version=2";

}
