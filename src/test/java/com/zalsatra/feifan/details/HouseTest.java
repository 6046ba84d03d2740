package com.zalsatra.feifan.details;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatra.feifan.AppTest;
import com.zalsatra.feifan.page.WelcomeActivity;
import com.zalsatra.feifan.view.PullToRefreshView;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The detail screens' tests start after the app's launch (image loader set up, pref rate stored). */
abstract class HouseTest extends AppTest {

	@Before
	public void launch() throws InterruptedException {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> prefs().contains("rate"));
	}

	/** The screen c started as a list row or link starts it: one int extra. */
	static <T extends Activity> T open(Class<T> c, String key, int value) {
		return Robolectric.buildActivity(c, new Intent(context(), c).putExtra(key, value)).setup().get();
	}

	static <T extends Activity> T open(Intent started) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(c, started).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its end and drags upward on the container past its threshold. */
	static void pullUp(PullToRefreshView ptr, ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 120, 0));
	}
}
