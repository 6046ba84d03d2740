package com.zalsatra.feifan.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel picker: a column of items of which the middle row is the current one. Dragging the
 * wheel up or down moves to the following or preceding items; on release it settles on the item
 * nearest the middle. A cyclic wheel runs round from the last item to the first.
 */
public class WheelView extends View {
	/** Text size of the items in pixels. */
	public int TEXT_SIZE = 24;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private boolean isCyclic;
	private int visibleItems = 5;
	/** How far the drag has moved the items down from their rest position, in pixels. */
	private float scrollingOffset;
	private float lastY;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(0xFF333333);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		linePaint.setColor(0xFFCCCCCC);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	/** The text of the item at index (wrapped round on a cyclic wheel), or null if there is none. */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = (index % count + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(TEXT_SIZE);
		int width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				width = Math.max(width, (int) Math.ceil(itemPaint.measureText(adapter.getItem(i))));
			}
		}
		width += TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * getItemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		itemPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			canvas.drawText(text, centerX, y + baseline, i == 0 ? valuePaint : itemPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastY;
			lastY = event.getY();
			settle();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Moves the current item while the drag has carried it more than half a row from the middle.
	 * Dragging down brings the preceding items to the middle; a wheel that is not cyclic stops at
	 * its first and last items.
	 */
	private void settle() {
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		while (scrollingOffset > itemHeight / 2f) {
			if (currentItem == 0 && !isCyclic) {
				scrollingOffset = 0;
				break;
			}
			currentItem = (currentItem - 1 + count) % count;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2f) {
			if (currentItem == count - 1 && !isCyclic) {
				scrollingOffset = 0;
				break;
			}
			currentItem = (currentItem + 1) % count;
			scrollingOffset += itemHeight;
		}
	}
}
