/*
 * Stand-in for Mob's SMSSDK (cn.smssdk, not served): finds the SDK's resources by name in the
 * app's resources.
 */
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {
	/** The id of the string resource of that name, or 0. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
