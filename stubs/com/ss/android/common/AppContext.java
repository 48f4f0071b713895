/*
 * Stand-in for the Toutiao AppLog SDK's AppContext, an ad-attribution service that no
 * package registry here serves. Only the members this project calls are declared.
 */
package com.ss.android.common;

public interface AppContext {

	String getAppName();

	String getChannel();

	int getAid();
}
