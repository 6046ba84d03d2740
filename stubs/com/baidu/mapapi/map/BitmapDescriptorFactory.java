/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): makes marker icons. fromView
 * measures and lays out the view at its own size and draws it into a bitmap.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromView(View view) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		StringBuilder text = new StringBuilder();
		collectText(view, text);
		return new BitmapDescriptor(bitmap, text.toString());
	}

	private static void collectText(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
