/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the settings of the SDK's
 * demo app, kept in its preferences ("hxsdk"); the app sets whether messages sound.
 */
package com.easemob.applib.model;

import android.content.Context;

import com.easemob.chat.EMChatConnection;

public class HXSDKModel {
	public void setSettingMsgSound(boolean sound) {
		EMChatConnection.context().getSharedPreferences("hxsdk", Context.MODE_PRIVATE).edit()
				.putBoolean("msgsound", sound).commit();
	}
}
