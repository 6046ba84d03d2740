/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served; no tiles are drawn): the map
 * view. It shows the markers of its BaiduMap at their positions (the icon's bottom centre on the
 * point), tells the map once it has been laid out (OnMapLoadedCallback) and pans the map when
 * dragged.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pans start only after the finger moves the touch slop, and run between the map's status-change
 * start and finish calls; onPause and onResume do nothing in this stub, unlike the Baidu SDK,
 * where they pause and resume the map's drawing.
 */
public class MapView extends ViewGroup {
	private final BaiduMap map;
	private final int touchSlop;
	private boolean loaded;
	private boolean dragging;
	private float lastX;
	private float lastY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(unspecified, unspecified);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Marker marker : map.markers) {
			Point p = map.toScreen(marker.position);
			int w = marker.view.getMeasuredWidth();
			int h = marker.view.getMeasuredHeight();
			marker.view.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		}
		if (!loaded && getWidth() > 0 && getHeight() > 0) {
			loaded = true;
			post(new Runnable() {
				@Override
				public void run() {
					map.loaded();
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = e.getX();
			lastY = e.getY();
			dragging = false;
		}
		return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(e.getX() - lastX, e.getY() - lastY) >= touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(e.getX() - lastX, e.getY() - lastY) < touchSlop) {
				break;
			}
			if (!dragging) {
				dragging = true;
				map.statusChangeStart();
			}
			map.moveBy(e.getX() - lastX, e.getY() - lastY);
			lastX = e.getX();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				map.statusChangeFinish();
			}
			break;
		}
		return true;
	}
}
