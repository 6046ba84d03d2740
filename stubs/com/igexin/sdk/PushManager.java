/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served): a plain stand-in that lets the
 * app start. It only records that push was initialised; no push service is contacted.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** No push service runs here: initialising only lets the launcher go on. */
	public void initialize(Context context) {
	}
}
