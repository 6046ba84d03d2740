package com.zalsatra.feifan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-thumb range bar for the rent per month, 元: 0 to 10000 in steps of 100,
 * then 不限 (read as 10100, no upper bound). See RangeBar.
 */
public class SeekBarPressure extends RangeBar {
	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
				int mprogressLow, int mprogressHigh, double max, double min);
	}

	private OnSeekBarChangeListener mlistener;

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 10000, 100, "元");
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
