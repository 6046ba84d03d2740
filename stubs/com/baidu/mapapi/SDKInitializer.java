/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): the SDK's start-up call. The
 * stand-in map needs no engine, so it only keeps the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context applicationContext) {
		context = applicationContext;
	}
}
