/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the helper of the SDK's
 * demo app ("applib") that the app calls, with its settings model. The app has no Application class
 * to create it, so getInstance() makes the app's helper, chatuidemo.DemoHXSDKHelper, on first use.
 */
package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.DemoHXSDKHelper;

public abstract class HXSDKHelper {
	private static HXSDKHelper instance;
	private final HXSDKModel model = new HXSDKModel();

	public static synchronized HXSDKHelper getInstance() {
		if (instance == null) {
			instance = new DemoHXSDKHelper();
		}
		return instance;
	}

	public HXSDKModel getModel() {
		return model;
	}
}
