package com.zalsatra.feifan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing and dragging behind the three two-thumb range bars (SeekBarPressure,
 * SeekBarPressurePrice, SeekBarPressureArea). The bar has the stops min, min + step, ..., max and
 * one more stop at the right end that stands for "no upper bound" (drawn as 不限): it reads as
 * ANY (10100), the value the list and map fragments' Filter methods treat as open, as they treat
 * 0 at the left end. A touch picks the nearer thumb and drags it from stop to stop; the low thumb
 * never passes the high one.
 */
abstract class RangeBar extends View {
	/** What the right-end stop reads as: the callers' "no upper bound". */
	static final int ANY = 10100;

	private final int mmin;
	private final int mstep;
	/** Number of stops, the "no upper bound" stop included. */
	private final int mcount;
	private final String munit;
	private int mlow;
	private int mhigh;
	/** The thumb being dragged: -1 none, 0 low, 1 high. */
	private int mdragging = -1;

	private final float mradius;
	private final Paint mtrack = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mrange = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mthumb = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mtext = new Paint(Paint.ANTI_ALIAS_FLAG);

	RangeBar(Context context, AttributeSet attrs, int min, int max, int step, String unit) {
		super(context, attrs);
		mmin = min;
		mstep = step;
		mcount = (max - min) / step + 2;
		munit = unit;
		mlow = 0;
		mhigh = mcount - 1;
		float density = context.getResources().getDisplayMetrics().density;
		mradius = 10 * density;
		mtrack.setColor(Color.LTGRAY);
		mtrack.setStrokeWidth(3 * density);
		mrange.setColor(Color.rgb(0xF4, 0x6B, 0x1E));
		mrange.setStrokeWidth(3 * density);
		mthumb.setColor(Color.rgb(0xF4, 0x6B, 0x1E));
		mtext.setColor(Color.DKGRAY);
		mtext.setTextSize(12 * density);
		mtext.setTextAlign(Paint.Align.CENTER);
	}

	/** Tells the owner's listener; called after every change of a thumb. */
	abstract void changed(double progressLow, double progressHigh, int low, int high,
			double max, double min);

	private int value(int stop) {
		return stop == mcount - 1 ? ANY : mmin + stop * mstep;
	}

	private String label(int stop) {
		return stop == mcount - 1 ? "不限" : value(stop) + munit;
	}

	public int getLowValue() {
		return value(mlow);
	}

	public int getHighValue() {
		return value(mhigh);
	}

	/** Puts both thumbs back at the ends (any value). */
	public void resetSeekBar() {
		mlow = 0;
		mhigh = mcount - 1;
		notifyChanged();
	}

	private void notifyChanged() {
		invalidate();
		changed(100.0 * mlow / (mcount - 1), 100.0 * mhigh / (mcount - 1), getLowValue(),
				getHighValue(), value(mcount - 1), value(0));
	}

	private float x(int stop) {
		return mradius + (getWidth() - 2 * mradius) * stop / (mcount - 1);
	}

	private int stop(float x) {
		float width = getWidth() - 2 * mradius;
		int stop = width <= 0 ? 0 : Math.round((x - mradius) / width * (mcount - 1));
		return Math.max(0, Math.min(mcount - 1, stop));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mtext.getTextSize() * 2 + mradius * 2 + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() - getPaddingBottom() - mradius;
		float texty = y - mradius - mtext.descent() - 2;
		canvas.drawLine(x(0), y, x(mcount - 1), y, mtrack);
		canvas.drawLine(x(mlow), y, x(mhigh), y, mrange);
		canvas.drawCircle(x(mlow), y, mradius, mthumb);
		canvas.drawCircle(x(mhigh), y, mradius, mthumb);
		canvas.drawText(label(mlow), Math.max(x(mlow), mtext.measureText(label(mlow)) / 2), texty, mtext);
		canvas.drawText(label(mhigh), Math.min(x(mhigh), getWidth() - mtext.measureText(label(mhigh)) / 2),
				texty - (mhigh - mlow < (mcount - 1) / 6 ? mtext.getTextSize() : 0), mtext);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int stop = stop(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb is taken; when both sit on the touched stop, the side the finger
			// is on decides, so that thumbs pushed together can still be pulled apart.
			float low = Math.abs(event.getX() - x(mlow));
			float high = Math.abs(event.getX() - x(mhigh));
			mdragging = low < high || (low == high && event.getX() < x(mlow)) ? 0 : 1;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// fall through: the thumb jumps to the touched stop
		case MotionEvent.ACTION_MOVE:
			if (mdragging == 0 && Math.min(stop, mhigh) != mlow) {
				mlow = Math.min(stop, mhigh);
				notifyChanged();
			} else if (mdragging == 1 && Math.max(stop, mlow) != mhigh) {
				mhigh = Math.max(stop, mlow);
				notifyChanged();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mdragging = -1;
			return true;
		}
		return false;
	}
}
