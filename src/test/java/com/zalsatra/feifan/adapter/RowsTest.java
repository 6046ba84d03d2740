/*
 * Builds each list adapter over items that Gson parses from inline JSON, asks it for a fresh row,
 * then hands that same row back as the view to reuse for the next item. Position 0 fills the row
 * and position 1 reuses it, so any field the adapter sets only when its value is present would
 * leave the first item's value behind, and each check looks for that. WelcomeActivity runs before
 * each test because the adviser row loads its icon through the image loader.
 */
package com.zalsatra.feifan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.AppTest;
import com.zalsatra.feifan.bean.AdviserBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.bean.Same_house_bean;
import com.zalsatra.feifan.bean.Same_house_bean_r;
import com.zalsatra.feifan.bean.SecondHandBean;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.bean.SecondHandMapBean;
import com.zalsatra.feifan.page.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Type;
import java.util.List;

/** List rows: a row shows each of its item's fields, and a recycled row keeps nothing of its last item. */
public class RowsTest extends AppTest {
	private final FrameLayout parent = new FrameLayout(context());

	@Before
	public void launch() {
		// the image loader is set up at launch
		Robolectric.buildActivity(WelcomeActivity.class).setup();
	}

	/**
	 * Generic so each test can name its bean list type through a TypeToken; the result is only as
	 * right as the type passed in.
	 */
	private static <T> List<T> items(String json, Type type) {
		return new Gson().fromJson(json, type);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sameHouseRows_showTheCommunityAndClearAnOldStatus() {
		// Both items use keys that the renting and second-hand beans share, so one text feeds both
		// adapters; status 1 gives "(A类)" on the first row, and status 0 on the second tests
		// whether the reused row drops that label.
		String json = "[{\"community_name\":\"翠苑小区\",\"house_cz_status\":1},{\"community_name\":\"金桂苑\",\"house_cz_status\":0}]";
		BaseAdapter[] adapters = {
				new Same_house_adapter_renting(context(), items(json, new TypeToken<List<Same_house_bean_r>>() {}.getType())),
				new Same_house_adapter_second(context(), items(json, new TypeToken<List<Same_house_bean>>() {}.getType()))};
		for (BaseAdapter adapter : adapters) {
			View row = adapter.getView(0, null, parent);
			assertEquals("翠苑小区", text(row, R.id.text_name));
			assertEquals("(A类)", text(row, R.id.text_status));
			// Passing row back as the convertView makes the adapter refill it; the empty status
			// afterwards shows the label is reset rather than left from item 0.
			adapter.getView(1, row, parent);
			assertEquals("金桂苑", text(row, R.id.text_name));
			assertEquals("", text(row, R.id.text_status));
		}
		// This adapter only gets a fresh row, so only its name field is checked.
		List<SecondHandBean.SecondHandDetail> second = items("[{\"communityname\":\"翠苑小区\",\"price\":120}]",
				new TypeToken<List<SecondHandBean.SecondHandDetail>>() {}.getType());
		assertEquals("翠苑小区", text(new Second_house_adapter(context(), second).getView(0, null, parent), R.id.text_name));
	}

	@Test
	public void tagRows_anUntaggedHouseShowsNoTagOfTheRowItReuses() {
		// The first house has one character and the second an empty list; the tag container must
		// be VISIBLE for the first and GONE once the row is reused for the second.
		String json = "[{\"characters\":[{\"characterid\":1,\"charactername\":\"满五\"}]},{\"characters\":[]}]";
		// Each case pairs an adapter with the id of its tag container, so one loop checks all
		// three row layouts.
		Object[][] cases = {
				{new RentingListAdapter(context(), items(json, new TypeToken<List<RentingListItemBean>>() {}.getType())), R.id.rentlistitem_rl1},
				{new SecondHandListAdapter(context(), items(json, new TypeToken<List<SecondHandListBean.SecondHandListItemBean>>() {}.getType())), R.id.secondhandlistitem_rl1},
				{new SecondHandMapListAdapter(context(), items(json, new TypeToken<List<SecondHandMapBean.SecondHandMapItemBean>>() {}.getType())), R.id.secondhandmaplistitem_rl1}};
		for (Object[] c : cases) {
			BaseAdapter adapter = (BaseAdapter) c[0];
			View row = adapter.getView(0, null, parent);
			assertEquals(View.VISIBLE, row.findViewById((Integer) c[1]).getVisibility());
			adapter.getView(1, row, parent);
			assertEquals(View.GONE, row.findViewById((Integer) c[1]).getVisibility());
		}
	}

	@Test
	public void adviserRow_withoutAHeadShowsNoIconOfTheRowItReuses() throws Exception {
		// The head URL starts from the app's ip string resource, so the icon is fetched from the
		// same base address the app uses.
		String head = context().getString(R.string.ip) + "feifanfangchan/static/house.png";
		AdviserAdapter adapter = new AdviserAdapter(context(), items("[{\"head\":\"" + head + "\"},{\"head\":\"\"}]",
				new TypeToken<List<AdviserBean.AdvisetItemBean>>() {}.getType()));
		View row = adapter.getView(0, null, parent);
		ImageView icon = (ImageView) row.findViewById(R.id.adviserlistitem_iv_icon);
		// The image loader sets the icon asynchronously, so the test waits for it; otherwise the
		// null check below could pass even if the adapter never cleared anything.
		waitFor(() -> icon.getDrawable() != null);
		adapter.getView(1, row, parent);
		// An empty head must leave no drawable, so the adapter has to clear the icon rather than
		// keep the first row's image.
		assertNull(icon.getDrawable());
	}
}
