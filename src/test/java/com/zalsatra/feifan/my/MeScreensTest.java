/*
 * Robolectric tests of the viewing list, the booking of its two time slots, the advisers list, the
 * followed-houses tabs and feedback. Before each test the image loader is set up and the user logs
 * in. Each test then seeds the server's tables through post and opens a screen. Because the
 * screens load their data asynchronously, each test waits with waitFor until a list or field is
 * filled. It then drives taps and synthetic touch gestures, and checks toasts, started intents and
 * the rows the server stored. The helpers row, tapRow, pullUp and week let a test reach list rows,
 * dialogs and private state without real layout or input.
 */
package com.zalsatra.feifan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.AppTest;
import com.zalsatra.feifan.details.NewHouseDetailsActivity;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.page.ChatActivity;
import com.zalsatra.feifan.page.MyAttentionListActivity;
import com.zalsatra.feifan.page.WebActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.zalsatra.feifan.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The viewing list, booking its time slots, the advisers, followed houses, feedback. */
public class MeScreensTest extends AppTest {

	@Before
	public void logIn() throws Exception {
		// the launch screen sets up the image loader that the lists use
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context()));
		// Every seeded row below sends userid=1, the id this login stores in prefs, so the screens
		// that list the logged-in user's data see those rows.
		login("13800000001", "123456");
	}

	/** Sends a call to the server as the details screens do. */
	private void post(String call, String form) throws Exception {
		// The URL is the base plus path plus ".action"; for example, the call "appointment/add"
		// becomes base + "feifanfangchan/appointment/add.action".
		HttpURLConnection c = (HttpURLConnection) new URL(server.base + "feifanfangchan/" + call + ".action").openConnection();
		// Allowing output makes the request a POST whose body is the form string.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response code sends the request; checking for 200 stops a test at a failed
		// seed instead of at a later wait.
		assertEquals(200, c.getResponseCode());
		// Closing the response body ends the exchange before the test goes on.
		c.getInputStream().close();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView lv, int i) {
		// A null convertView makes the adapter build a new row on each call, so a row can be read
		// without scrolling it on screen. Views returned by separate calls are not the same
		// object.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void tapRow(ListView lv, int i) {
		// Both the position and the id are i; the click goes through the list's item click
		// listener with no touch events.
		lv.performItemClick(row(lv, i), i, i);
	}

	/** Drags the list up past its end, as a finger does. */
	private static void pullUp(PullToRefreshView v) {
		// Starts 20 px above the view's bottom, moves up 20 px every 10 ms for eight steps and
		// lifts at 160 px up, 100 ms after the press.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() - 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 160, 0));
	}

	/** The booking screen's days to choose from, once the server sent them. */
	@SuppressWarnings("unchecked")
	private static List<String> week(OrderTimeActivity time) {
		// The days sit in the private field "mlist", which stays null until the server's answer
		// arrives; waitFor polls that null.
		try {
			java.lang.reflect.Field days = OrderTimeActivity.class.getDeclaredField("mlist");
			days.setAccessible(true);
			return (List<String>) days.get(time);
		} catch (ReflectiveOperationException e) {
			// A missing field or denied access becomes an AssertionError, so callers need not
			// handle a checked exception.
			throw new AssertionError(e);
		}
	}

	private List<JsonObject> appointments() {
		// Each call reads the table afresh, so it shows deletions and updates made by the screens.
		return server.store.table("appointments");
	}

	@Test
	public void viewingListDeletesPickedAndBooksTwoSlots() throws Exception {
		// Seeds one booking of each type, 1, 2 and 3, for houses 101, 201 and 301. The list shows
		// them in that order, and its price format depends on the type: per square metre, a total
		// in 万元, or per month.
		post("appointment/add", "userid=1&houseid=101&type=1");
		post("appointment/add", "userid=1&houseid=201&type=2");
		post("appointment/add", "userid=1&houseid=301&type=3");
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		ListView lv = (ListView) orders.findViewById(R.id.orderlistactivity_lv);
		// The adapter is set only after the load, so the wait checks both that it exists and that
		// it has the rows.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("平湖壹号", text(row(lv, 0), R.id.orderlist_tv_name));
		assertEquals("6000元/平方米", text(row(lv, 0), R.id.orderlist_tv_price));
		assertEquals("305万元", text(row(lv, 1), R.id.orderlist_tv_price));
		assertEquals("4000元/月", text(row(lv, 2), R.id.orderlist_tv_price));

		orders.findViewById(R.id.orderlistactivity_bt_selecttime).performClick();
		assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
		tapRow(lv, 0);
		tapRow(lv, 1);
		orders.findViewById(R.id.orderlistactivity_bt_selecttime).performClick();
		assertEquals("抱歉，只能选择一套房源", ShadowToast.getTextOfLatestToast());
		orders.findViewById(R.id.orderlistactivity_bt_delete).performClick();
		// After the delete exactly one booking remains, both on screen and in the server table,
		// and it is the one for house 101.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals(1, appointments().size());
		assertEquals(101, appointments().get(0).get("houseid").getAsInt());

		tapRow(lv, 0);
		// With one row picked, the button starts the booking screen, passing that booking's server
		// id as the int extra "appointmentid".
		orders.findViewById(R.id.orderlistactivity_bt_selecttime).performClick();
		Intent booking = shadowOf(orders).getNextStartedActivity();
		int id = appointments().get(0).get("appoinmentid").getAsInt();
		assertEquals(id, booking.getIntExtra("appointmentid", 0));

		OrderTimeActivity time = Robolectric.buildActivity(OrderTimeActivity.class, booking).setup().get();
		waitFor(() -> week(time) != null);
		// The days are read once here, and every later slot text is compared with entries of this
		// list.
		List<String> week = week(time);
		((EditText) time.findViewById(R.id.ordertimeactivity_et)).setText("王五");

		// a slot's dialog outlives a turn of the screen and still sets the slot
		ActivityController<OrderTimeActivity> turned = Robolectric.buildActivity(OrderTimeActivity.class, booking).setup();
		// A second booking screen with the same intent, used only for the recreate check.
		waitFor(() -> week(turned.get()) != null);
		turned.get().findViewById(R.id.ordertimeactivity_rl_firsttime).performClick();
		waitFor(() -> turned.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
		// Recreate destroys and rebuilds the activity. The fragment manager restores the dialog
		// under the same tag, and its confirm button must then write to the new activity's view.
		turned.recreate();
		((DialogFragment) turned.get().getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
				.findViewById(R.id.ordertimedialog_bt_confirm).performClick();
		// Confirming without moving the wheels yields the third day (index 2) and the evening, the
		// dialog's start position.
		assertEquals(week.get(2) + " 晚上", text(turned.get().getWindow().getDecorView(), R.id.ordertimeactivity_tv_firsttime));

		// first slot: drag the day wheel up by one day from the third day, keep the evening
		time.findViewById(R.id.ordertimeactivity_rl_firsttime).performClick();
		waitFor(() -> time.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		View dialog = ((DialogFragment) time.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
		WheelView wheel = (WheelView) dialog.findViewById(R.id.ordertimedialog_wv_date);
		// The drag moves up five steps of TEXT_SIZE·2/5 and lifts at 2·TEXT_SIZE; with a TEXT_SIZE
		// of 30 that is steps of 12 px and 60 px in all. The drag turns the day wheel by one item,
		// from 2 to 3.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int i = 1; i <= 5; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 100 - i * wheel.TEXT_SIZE * 2 / 5f, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100 - wheel.TEXT_SIZE * 2, 0));
		assertEquals(3, wheel.getCurrentItem());
		dialog.findViewById(R.id.ordertimedialog_bt_confirm).performClick();
		assertEquals(week.get(3) + " 晚上", text(time.getWindow().getDecorView(), R.id.ordertimeactivity_tv_firsttime));

		time.findViewById(R.id.submit).performClick();
		// Submitting is refused here; it succeeds only after the second slot is chosen and the
		// agreement is opened.
		assertEquals("请选择首先看房时间", ShadowToast.getTextOfLatestToast());

		time.findViewById(R.id.ordertimeactivity_rl_secondtime).performClick();
		// The second slot's dialog uses its own tag, "dialog2". Confirming it unmoved keeps the
		// third day and the evening, which the server later stores as lasttime.
		waitFor(() -> time.getSupportFragmentManager().findFragmentByTag("dialog2") != null);
		((DialogFragment) time.getSupportFragmentManager().findFragmentByTag("dialog2")).getDialog()
				.findViewById(R.id.ordertimedialog_bt_confirm).performClick();

		time.findViewById(R.id.contract).performClick();
		Intent agreement = shadowOf(time).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
		assertEquals("中介服务协议", text(web.getWindow().getDecorView(), R.id.title_tv_title));
		// The page the web view loaded is fetched again over HTTP to check that the server's
		// agreement page has the title.
		String url = shadowOf((WebView) web.findViewById(R.id.webactivity_wv)).getLastLoadedUrl();
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("中介服务协议"));
		}

		time.findViewById(R.id.submit).performClick();
		// Submitting sends the booking and then finishes the screen, so the test waits for
		// finishing before it reads the stored row.
		waitFor(time::isFinishing);
		JsonObject booked = appointments().get(0);
		assertEquals(week.get(3) + " 晚上", booked.get("firsttime").getAsString());
		assertEquals(week.get(2) + " 晚上", booked.get("lasttime").getAsString());
		assertEquals("王五", booked.get("username").getAsString());

		// The activity started after submitting is the success screen. Its dialog's adviser button
		// starts the advisers list.
		Me_reservation_ok ok = Robolectric.buildActivity(Me_reservation_ok.class, shadowOf(time).getNextStartedActivity()).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_succeed_counselor).performClick();
		assertEquals(AdviserActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void advisersOfTheViewingsArePagedAndCanBeMessagedAndCalled() throws Exception {
		for (int house = 101; house <= 111; house++) {
			// Eleven type-1 bookings, one rental booking and one booking under userid=2 are
			// seeded, so the advisers list needs more than its first page.
			post("appointment/add", "userid=1&type=1&houseid=" + house);
		}
		post("appointment/add", "userid=1&houseid=301&type=3");
		post("appointment/add", "userid=2&houseid=201&type=2");
		AdviserActivity advisers = Robolectric.buildActivity(AdviserActivity.class).setup().get();
		ListView lv = (ListView) advisers.findViewById(R.id.adviseractivity_lv);
		// The first page holds ten rows.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
		// Puts the last row on screen before the drag, as a user reaches the end of the list
		// before pulling.
		lv.setSelection(9);
		waitFor(() -> lv.getLastVisiblePosition() == 9);
		pullUp((PullToRefreshView) advisers.findViewById(R.id.adviseractivity_ptlv));
		// The pull loads the next page. The eleventh row is the rental booking with its monthly
		// price.
		waitFor(() -> lv.getAdapter().getCount() == 11);
		View row = row(lv, 10);
		assertEquals("4000元/月", text(row, R.id.adviserlistitem_tv_price));
		assertEquals("李明", text(row, R.id.adviserlistitem_tv_advisername));
		assertEquals("翠苑小区", text(row, R.id.adviserlistitem_tv_name));
		row.findViewById(R.id.adviserlistitem_rl_send).performClick();
		// Messaging starts the chat screen with the adviser's phone number as "userId". Calling
		// starts ACTION_CALL with the same number as a tel: URI.
		Intent chat = shadowOf(advisers).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13900000011", chat.getStringExtra("userId"));
		row.findViewById(R.id.adviserlistitem_rl_tell).performClick();
		Intent call = shadowOf(advisers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000011", call.getDataString());
	}

	@Test
	public void eachFollowTabListsItsHouses() throws Exception {
		// Each entry is "call:houseid", split at the colon into the server path and the house id;
		// bool=false is sent with every follow.
		String[] follows = {"house_cz/attention:103", "house_es/attention:205", "house_es/attention:206", "house_new/attention:304"};
		for (String f : follows) {
			post(f.split(":")[0], "userid=1&bool=false&houseid=" + f.split(":")[1]);
		}
		MyAttentionListActivity a = Robolectric.buildActivity(MyAttentionListActivity.class).setup().get();
		int[] tabs = {R.id.myattentionlistactivity_rb_renting, R.id.myattentionlistactivity_rb_secondhand, R.id.myattentionlistactivity_rb_newhouse};
		int[] counts = {1, 2, 1};
		Class<?>[] details = {RentingDetailsActivity.class, SecondHandDetailsActivity.class, NewHouseDetailsActivity.class};
		// The renting details screen reads the house id from "houseid", and the other two read it
		// from "id".
		String[] extras = {"houseid", "id", "id"};
		// In the second-hand tab, house 206 comes first although it was followed after 205.
		int[] first = {103, 206, 304};
		for (int tab = 0; tab < 3; tab++) {
			a.findViewById(tabs[tab]).performClick();
			// The count is copied into a local variable so the lambda can capture it.
			int n = counts[tab];
			waitFor(() -> {
				// The list is looked up again on each poll because it may not exist yet just after
				// the tab switch.
				ListView lv = (ListView) a.findViewById(R.id.attentionlistfr_lv);
				return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			});
			tapRow((ListView) a.findViewById(R.id.attentionlistfr_lv), 0);
			Intent open = shadowOf(a).getNextStartedActivity();
			assertEquals(details[tab].getName(), open.getComponent().getClassName());
			assertEquals(first[tab], open.getIntExtra(extras[tab], 0));
		}
	}

	@Test
	public void feedbackIsKeptByTheServer() throws Exception {
		SuggestionActivity s = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		((EditText) s.findViewById(R.id.suggestionactivity_et)).setText("   ");
		s.findViewById(R.id.suggetionactivity_bt).performClick();
		assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.suggestionactivity_et)).setText(" 希望多些新房 ");
		s.findViewById(R.id.suggetionactivity_bt).performClick();
		waitFor(s::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject kept = server.store.table("feedback").get(0);
		assertEquals(1, kept.get("userid").getAsInt());
		// The surrounding spaces are trimmed before the feedback is stored, and the row carries
		// the logged-in user's id.
		assertEquals("希望多些新房", kept.get("content").getAsString());
	}
}
