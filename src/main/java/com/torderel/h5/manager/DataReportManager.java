/*
 * Reports device data for the H5 layer. The single instance is built with the first Context passed
 * in, and building it also sets up PhoneInfo. reportDeviceInfo then posts an HttpEntity built from
 * an empty Bundle and hands that entity's REFERER value to ThirdDataReportManager.init.
 */
package com.torderel.h5.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torderel.sdk.net.SDKNetworkApi;
import com.torderel.sdk.utils.HttpEntity;
import com.torderel.sdk.utils.Logger;
import com.torderel.sdk.utils.PhoneInfo;

import org.json.JSONObject;

public class DataReportManager {

	private Context context;
	
	private static DataReportManager instance;
	
	/**
	 * Creates the instance lazily on the first call; once it exists, the Context passed to later
	 * calls is ignored.
	 */
	public static DataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataReportManager(context);
		}
		return instance;
	}
	
    private DataReportManager(Context context) {
    	this.context = context;
    	PhoneInfo.getInstance().initCellPhoneInfo(context);
	}
    
    public void reportDeviceInfo(){
    	String url = "https://collect.sdk-vendor.example/controller/pt.php?";
    	final Bundle postParams = new Bundle();
		HttpEntity httpEntity = new HttpEntity(postParams);
		Logger.d("--httpEntity--"+httpEntity);
		SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
			
			@Override
			public void onServerError(String serverMessage) {
			}
			
			@Override
			public void onSDKSuccess(JSONObject result) {
			}
			
			@Override
			public void onNetworkError() {
			}
		});
		// init runs after postRequest returns and uses the referer from the same entity, not
		// anything from the server response.
		sdkNetworkApi.postRequest(url, httpEntity);
		
		String refer = httpEntity.get("REFERER");
		ThirdDataReportManager.getInstance(context).init(refer);
	}
	
	/**
	 * Only replaces the stored context, so a later reportDeviceInfo passes this Activity to
	 * ThirdDataReportManager.getInstance.
	 */
	public void reportUserInfo(Activity act){
		this.context = act;
	}
}
