/*
 * Wraps a caller-supplied layout and theme in a Dialog anchored to the bottom of the screen. It
 * sizes itself from the screen's pixel dimensions. The setGravity overloads reposition it and
 * resize it as fixed fractions of the screen.
 */
package com.zalsatra.feifan.page;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class InputDialog extends Dialog {
	Context context;
	DisplayMetrics displayMetrics;
	Window window;
	WindowManager.LayoutParams params;

	public InputDialog(Context context, View layout, int style) {
		super(context, style);
		setContentView(layout);
		window = this.getWindow();
		params = window.getAttributes();
		params.horizontalMargin = 0;
		params.gravity = Gravity.BOTTOM;// 对话框显示在下边   
		window.setAttributes(params);
		displayMetrics = context.getResources().getDisplayMetrics();
		params.width = displayMetrics.widthPixels;
		// Full width and 80% of the height. On a 1920 px tall screen that is 1536 px.
		params.height = (int) (displayMetrics.heightPixels * 0.8f);// 这里可以设置对话框的大小


	}

	public void setGravity(int gravity) {
		params.gravity = gravity;
		params.width = displayMetrics.widthPixels;
		// Full width with 40% of the height. A 1920 px tall screen gives 768 px.
		params.height = (int) (displayMetrics.heightPixels * 0.4f);// 这里可以设置对话框的大小
		window.setAttributes(params);
	}

	/**
	 * Height is fixed at a quarter of the screen, whatever width fraction is passed.
	 */
	public void setGravity(int gravity, double width) {
		params.gravity = gravity;
		// width is the share of the screen's width: on a 1080 x 1920 screen, 0.7 gives 756 x 480 px.
		params.width = (int) (displayMetrics.widthPixels * width);
		params.height = (int) (displayMetrics.heightPixels * 0.25f);// 这里可以设置对话框的大小
		window.setAttributes(params);
	}
}
