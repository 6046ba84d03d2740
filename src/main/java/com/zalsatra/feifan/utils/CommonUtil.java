package com.zalsatra.feifan.utils;

import android.content.Context;

/**
 * Small helpers shared by the views.
 */
public class CommonUtil {
	/** Density-independent pixels to pixels on this screen. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
