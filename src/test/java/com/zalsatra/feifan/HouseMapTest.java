package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.fragment.RentingMapFragment;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The house tab's map shows a count marker per community in view; a marker lists its houses. */
// a taller screen than the default, so that the map dialog holds more than one row
@Config(qualifiers = "h800dp")
public class HouseMapTest extends AppTest {

	/** The main page as the launcher opens it (guide seen), its first view loaded: the rental map's markers. */
	static MainActivity openMain() throws InterruptedException {
		prefs().edit().putBoolean("guide", true).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> prefs().contains("rate"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(welcome)).setup().get();
		waitFor(() -> !markers(main).isEmpty());
		return main;
	}

	/** The texts of the markers on the map, in the order the server listed the communities. */
	static List<String> markers(MainActivity main) {
		List<String> texts = new ArrayList<>();
		ViewGroup map = (ViewGroup) main.findViewById(R.id.fragment_mapview);
		for (int i = 0; map != null && i < map.getChildCount(); i++) {
			texts.add(String.valueOf(map.getChildAt(i).getContentDescription()));
		}
		return texts;
	}

	static View marker(MainActivity main, int index) {
		return ((ViewGroup) main.findViewById(R.id.fragment_mapview)).getChildAt(index);
	}

	static String count(MainActivity main) {
		return ((TextView) main.findViewById(R.id.main_tv_count)).getText().toString();
	}

	/** A finger drag over view by (dx, dy) pixels in steps. */
	static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Pulls a list's container up from the list's end (the list scrolled there first). */
	static void pullUp(View container, ListView list) throws InterruptedException {
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		drag(container, 0, -container.getHeight() / 3f);
	}

	/** Opens the main page's filter and ticks the given choices. */
	static AlertDialog openFilter(MainActivity main, int... checks) {
		main.findViewById(R.id.main_tv_filter).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int id : checks) {
			dialog.findViewById(id).performClick();
		}
		return dialog;
	}

	static void confirm(AlertDialog filter) {
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The first marker's list, when the server fails it, says so (and the dialog is closed again). */
	private void failedList(MainActivity main, String call) throws InterruptedException {
		server.failNext(call);
		marker(main, 0).performClick();
		waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void rentalMap_countsPerCommunity_markerListsItsRentals_filterByLevel() throws Exception {
		MainActivity main = openMain();
		waitFor(() -> markers(main).size() == 5);
		// communities 1-5 lie around the centre (6 is far away): 5 rentals in 1, 3 in each other one
		assertEquals("[5, 3, 3, 3, 3]", markers(main).toString());
		assertEquals("共17套", count(main));
		failedList(main, "house_cz/listbycomm");

		marker(main, 0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.mapdialog_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("翠苑小区", ((TextView) dialog.findViewById(R.id.mapdialog_tv)).getText().toString());
		assertEquals(5, list.getCount());
		shadowOf(list).performItemClick(0);
		Intent details = nextStarted(main);
		assertEquals(RentingDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(101, details.getIntExtra("houseid", 0));
		dialog.dismiss();

		confirm(openFilter(main, R.id.filter_cb_level2));
		waitFor(() -> count(main).equals("共4套"));
		assertEquals("[1, 1, 1, 1]", markers(main).toString());
		// a tap looks through the markers on the map, not through every one drawn before
		Field drawn = RentingMapFragment.class.getDeclaredField("markerlist");
		drawn.setAccessible(true);
		assertEquals(4, ((List<?>) drawn.get(main.getSupportFragmentManager().findFragmentById(R.id.main_content))).size());
	}

	@Test
	public void secondHandMap_markerListsItsHomesPagedByPullingUp_filterByFeature() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.main_rb_second).performClick();
		waitFor(() -> markers(main).size() == 5 && count(main).equals("共24套"));
		assertEquals("[12, 3, 3, 3, 3]", markers(main).toString());
		failedList(main, "house_es/listbycomm");

		marker(main, 0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.mapdialog_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, list.getCount());
		pullUp(dialog.findViewById(R.id.mapdialog_ptrv), list);
		waitFor(() -> list.getCount() == 12);
		shadowOf(list).performItemClick(11);
		Intent details = nextStarted(main);
		assertEquals(SecondHandDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(212, details.getIntExtra("id", 0));
		dialog.dismiss();

		// 学区房 (tag 2): 3 homes in community 1, one in 2, 3 and 5; the marker's list holds its 3
		confirm(openFilter(main, R.id.filter_cb_feature2));
		waitFor(() -> count(main).equals("共6套"));
		assertEquals("[3, 1, 1, 1]", markers(main).toString());
		marker(main, 0).performClick();
		ListView filtered = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mapdialog_lv);
		waitFor(() -> filtered.getAdapter() != null);
		assertEquals(3, filtered.getCount());
	}
}
