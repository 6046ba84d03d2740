package com.zalsatra.feifan.page;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog in the given style that shows the given view across the screen's width, at the given
 * height in pixels.
 */
public class ScreenDialog extends Dialog {

	public ScreenDialog(Context context, View content, int style, int height) {
		super(context, style);
		setContentView(content);
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}
}
