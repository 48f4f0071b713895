/*
 * Starts AppLog tracking when a referer is present and configuration enables it, then forwards
 * lifecycle and user-id calls to AppLog. init checks in this order: a non-empty referer,
 * SDK_IS_JRTT equal to "1", a non-empty SDK_JRTT_APPNAME, and an integer SDK_JRTT_APPID. The first
 * check that fails logs an error and returns before AppLog.init is reached.
 */
package com.torderel.h5.manager;

import android.content.Context;
import android.text.TextUtils;

import com.torderel.sdk.utils.CommonUtils;
import com.torderel.sdk.utils.Logger;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;

public class ThirdDataReportManager {

	private Context context;
	
	private static ThirdDataReportManager instance;
	
	/**
	 * Created lazily on the first call; Context arguments on later calls are ignored.
	 */
	public static ThirdDataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThirdDataReportManager(context);
		}
		return instance;
	}
	
    private ThirdDataReportManager(Context context) {
    	this.context = context;
	}
    
    /**
     * Stays -1 until init parses an app id, and remains -1 if parsing fails.
     */
    private int jrttAppid = -1;
    private String jrttAppName;
    
    private boolean isReportData(){
    	
    	return "1".equals(CommonUtils.GetValue("SDK_IS_JRTT"));
    }
    
    public void init(final String refer){
    	if (!TextUtils.isEmpty(refer)) {
    		
    		if (!isReportData()) {
    			Logger.e("非JRTT，忽略数据上报");
    			return;
    		}
    		
    		jrttAppName = CommonUtils.GetValue("SDK_JRTT_APPNAME");
    		if (TextUtils.isEmpty(jrttAppName)) {
    			Logger.e("jrttAppName 为空，忽略数据上报");
    			return;
    		}
    		try {
				// A null or non-numeric value, such as "", makes parseInt throw
				// NumberFormatException; it is caught here and init stops with jrttAppid still -1.
				jrttAppid = Integer.parseInt(CommonUtils.GetValue("SDK_JRTT_APPID"));
			} catch (Exception e) {
				Logger.e("今日头条appid获取失败");
				return;
			}
    		
        	Logger.i("今日头条appid："+jrttAppid+",jrttAppName:"+jrttAppName+",referer:"+refer);
    		
    		// getAppName and getAid read the fields each time AppLog calls them, while getChannel
    		// returns the captured refer argument.
    		AppLog.init(context, new AppContext() {
    			
    			@Override
    			public String getAppName() {
    				return jrttAppName;
    			}
    			
    			@Override
    			public String getChannel() {
    				return refer;
    			}
    			
    			@Override
    			public int getAid() {
    				return jrttAppid;
    			}
    		});
    		AppLog.setDebug(true);
		}else{
			Logger.e("referer为空，忽略今日头条数据上报");
		}
	}
	
    
	 /**
	  * Gated only by the config flag, not by whether init reached AppLog.init; onPause and
	  * setUniqueUid are gated the same way.
	  */
	 public void onResume()
	    {
			if (isReportData()) {
		        AppLog.onResume(context);
			}
	    }
	    
	    
	    public void onPause()
	    {
	    	if (isReportData()) {
	    		AppLog.onPause(context);	
			}
	    }
	    
	    public void setUniqueUid(String uid){
	    	
	    	if (isReportData()) {
	    		AppLog.setUserUniqueID(uid);
			}
	    }

}
