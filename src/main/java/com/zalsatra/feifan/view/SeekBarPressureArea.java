package com.zalsatra.feifan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-thumb range bar for the second-hand floor area, ㎡: 0 to 300 in steps of 10,
 * then 不限 (read as 10100, no upper bound). See RangeBar.
 */
public class SeekBarPressureArea extends RangeBar {
	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressureArea seekBar, double progressLow, double progressHigh,
				int mprogressLow, int mprogressHigh, double max, double min);
	}

	private OnSeekBarChangeListener mlistener;

	public SeekBarPressureArea(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 300, 10, "㎡");
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mlistener = listener;
	}

	@Override
	void changed(double progressLow, double progressHigh, int low, int high, double max, double min) {
		if (mlistener != null) {
			mlistener.onProgressChanged(this, progressLow, progressHigh, low, high, max, min);
		}
	}
}
