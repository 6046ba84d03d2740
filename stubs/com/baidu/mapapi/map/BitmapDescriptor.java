/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a marker icon, a picture of a
 * view, with the text that the view showed.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final Bitmap bitmap;
	final String text;

	BitmapDescriptor(Bitmap bitmap, String text) {
		this.bitmap = bitmap;
		this.text = text;
	}
}
