package com.zalsatra.feifan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-thumb range bar for the second-hand total price, 万元: 0 to 1000 in steps of 10,
 * then 不限 (read as 10100, no upper bound). See RangeBar.
 */
public class SeekBarPressurePrice extends RangeBar {
	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressurePrice seekBar, double progressLow, double progressHigh,
				int mprogressLow, int mprogressHigh, double max, double min);
	}

	private OnSeekBarChangeListener mlistener;

	public SeekBarPressurePrice(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 1000, 10, "万");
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
