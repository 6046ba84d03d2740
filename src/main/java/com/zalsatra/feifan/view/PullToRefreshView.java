/*
 * onInterceptTouchEvent decides whether a vertical drag belongs to this container. A downward drag
 * past the touch slop, with the content at its top and a header listener set, is claimed as a
 * pull. An upward drag at the content's end, with the footer enabled and a listener set, is
 * claimed as a push. onTouchEvent then shows the matching row, and on a release past the threshold
 * it sets mrefreshing and calls that listener once. While mrefreshing is set no drag is claimed,
 * so the owner must call the matching complete method to clear it.
 */
package com.zalsatra.feifan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one list (or scroll view): pulling down past the top asks its
 * header listener to reload, pulling up past the end asks its footer listener for more. The header
 * and footer rows show the state until the owner calls the matching ...RefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * The signs make dy * direction positive for a drag in the claimed direction.
	 */
	private static final int PULL = 1, PUSH = -1;
	private final TextView mheader;
	private final TextView mfooter;
	private final int mtouchslop;
	/**
	 * 48 dp in pixels; at density 2 a drag must travel 96 px before release triggers a refresh.
	 */
	private final int mthreshold;
	private OnHeaderRefreshListener mheaderlistener;
	private OnFooterRefreshListener mfooterlistener;
	private boolean menablefooter = true;
	/**
	 * Shared by header and footer, so only one refresh or load can be in progress at a time.
	 */
	private boolean mrefreshing;
	private float mdowny;
	/**
	 * 0 means no drag has been claimed in the current gesture.
	 */
	private int mdirection;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mtouchslop = ViewConfiguration.get(context).getScaledTouchSlop();
		mthreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		mheader = row(context);
		mfooter = row(context);
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 16, 0, 16);
		row.setVisibility(GONE);
		return row;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header goes above the content and the footer after it; content() skips both rows to
		// find the wrapped view.
		addView(mheader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mfooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setEnableFooterView(boolean enable) {
		menablefooter = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mheaderlistener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mfooterlistener = listener;
	}

	public void onHeaderRefreshComplete() {
		mrefreshing = false;
		mheader.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mrefreshing = false;
		mfooter.setVisibility(GONE);
	}

	/** The list or scroll view that this container wraps. */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Returns the first child that is neither row, or null when there is none.
			if (child != mheader && child != mfooter) {
				return child;
			}
		}
		return null;
	}

	private boolean atTop(View content) {
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// A list counts as at its top when it is empty, or when its first item is visible and
			// starts at or below the top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Other views count as at the top when they cannot scroll further up; a missing content
		// view also counts as at the top.
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean atEnd(View content) {
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			int count = list.getChildCount();
			// an empty list has no next page to load
			return count > 0 && (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		// A missing content view counts as at its end.
		return content == null || !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// During a refresh every touch goes to the content.
		if (mrefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts unclaimed, measured from this touch-down point.
			mdowny = e.getY();
			mdirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mdowny;
			// dy is measured from the touch-down point, so small moves within the slop never claim
			// the drag.
			if (dy > mtouchslop && mheaderlistener != null && atTop(content())) {
				mdirection = PULL;
			} else if (-dy > mtouchslop && menablefooter && mfooterlistener != null && atEnd(content())) {
				mdirection = PUSH;
			}
			// Returning true takes the gesture from the child; from then on the rest of its events
			// come to onTouchEvent.
			return mdirection != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// With no claimed drag this returns false, so this view does not take the gesture.
		if (mrefreshing || mdirection == 0) {
			return mdirection != 0;
		}
		float dy = e.getY() - mdowny;
		// With a threshold of 96 px, a pull of dy = 120 gives 120 ≥ 96, and a push of dy = -120
		// gives -120 × -1 = 120 ≥ 96; both count as far.
		boolean far = dy * mdirection >= mthreshold;
		TextView row = mdirection == PULL ? mheader : mfooter;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			row.setVisibility(VISIBLE);
			row.setText(mdirection == PULL ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
			return true;
		case MotionEvent.ACTION_UP:
			// A release short of the threshold hides the row and calls no listener.
			if (far) {
				mrefreshing = true;
				row.setText(mdirection == PULL ? "正在刷新…" : "正在加载…");
				if (mdirection == PULL) {
					// The listener is non-null here because the claim in onInterceptTouchEvent
					// required it.
					mheaderlistener.onHeaderRefresh(this);
				} else {
					mfooterlistener.onFooterRefresh(this);
				}
			} else {
				row.setVisibility(GONE);
			}
			mdirection = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture hides the row without calling any listener.
			row.setVisibility(GONE);
			mdirection = 0;
			return true;
		}
		return true;
	}
}
