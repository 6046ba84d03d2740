/*
 * Keeps a single-line text inside the view's width by stepping its size down one pixel at a time,
 * never below 8 px. Each fit starts again from the size the view had at construction, so shorter
 * text can grow back. Both a size change and a text change trigger a fit.
 */
package com.zalsatra.feifan.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width.
 */
public class SizeAdjustingTextView extends TextView {
	private static final float MIN_SIZE_PX = 8;
	/**
	 * Read once from the layout's text size, so it stays the ceiling even after fit has shrunk the
	 * text.
	 */
	private float mmaxsize;

	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mmaxsize = getTextSize();
		setSingleLine(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fit(getWidth());
	}

	private void fit(int width) {
		int avail = width - getPaddingLeft() - getPaddingRight();
		// A zero width before layout skips fitting. So do calls made while the superclass
		// constructor runs, since mmaxsize is still 0 then.
		if (avail <= 0 || mmaxsize == 0) {
			return;
		}
		// A copy is measured at each trial size, so the view's own paint changes only once, at the
		// final setTextSize.
		TextPaint paint = new TextPaint(getPaint());
		float size = mmaxsize;
		paint.setTextSize(size);
		// If avail is 100 and the text measures 104 at 24 px but 99 at 23 px, the loop stops at
		// 23.
		while (size > MIN_SIZE_PX && paint.measureText(getText().toString()) > avail) {
			size -= 1;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
