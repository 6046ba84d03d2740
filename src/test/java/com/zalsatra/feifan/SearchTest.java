package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.bean.NewHouseListBean.NewHouseListItemBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.bean.SecondHandListBean.SecondHandListItemBean;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.NewHouseSearchActivity;
import com.zalsatra.feifan.page.NewSearchListActivity;
import com.zalsatra.feifan.page.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keyword search of rentals and second-hand homes with filters; new homes by name and price band. */
public class SearchTest extends AppTest {

	@Before
	public void imageLoader() {
		// the launcher sets the image loader up (WelcomeActivity)
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context()));
	}

	/** Picks a house kind on the main page and follows its search button. */
	private static Intent searchFromMain(int kind) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(kind).performClick();
		main.findViewById(R.id.main_tv_search).performClick();
		return nextStarted(main);
	}

	/** Types the keyword and presses the keyboard's search key. */
	private static void search(SearchActivity search, String keyword) {
		EditText et = (EditText) search.findViewById(R.id.searchactivity_et);
		et.setText(keyword);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Opens the search screen's filter dialog and returns its content. */
	private static View filter(SearchActivity search) {
		search.findViewById(R.id.searchactivity_bt_filter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static List<Integer> shown(ListView lv) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			Object row = lv.getAdapter().getItem(i);
			ids.add(row instanceof RentingListItemBean ? ((RentingListItemBean) row).getHouseid()
					: row instanceof SecondHandListItemBean ? ((SecondHandListItemBean) row).getHouseid()
					: ((NewHouseListItemBean) row).getHouseid());
		}
		return ids;
	}

	/** A finger dragged across a view in a few steps. */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Drags a range bar's thumb along its track: 0 is the left end, 1 the right end (不限). */
	private static void slide(View bar, double from, double to) {
		float r = 10 * bar.getResources().getDisplayMetrics().density;
		float track = bar.getWidth() - 2 * r;
		drag(bar, (float) (r + track * from), bar.getHeight() - r, (float) (r + track * to), bar.getHeight() - r);
	}

	@Test
	public void rentals_keywordFindsCommunityHouses_filterNarrows_rowOpensDetails() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchFromMain(R.id.main_rb_rent)).setup().get();
		search(search, "");
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		// pulling up the still empty list loads nothing: there is no page to follow
		View ptlv = search.findViewById(R.id.searchactivity_ptlv);
		drag(ptlv, 100, ptlv.getHeight() * 2 / 3f, 100, ptlv.getHeight() / 3f);

		// 翠苑 is community 1's name: its five rentals
		search(search, "翠苑");
		ListView lv = (ListView) search.findViewById(R.id.searchactivity_lv);
		waitFor(() -> shown(lv).size() == 5);
		assertEquals(Arrays.asList(101, 102, 103, 104, 105), shown(lv));

		// two rooms (101: 4000 元, 105: 3200 元), at most 3500 元: the high thumb from 不限 to stop 35 of 0..101
		View dialog = filter(search);
		dialog.findViewById(R.id.rentingdialog_rb_tworoom).performClick();
		slide(dialog.findViewById(R.id.rentingdialog_seekbaripressure), 1, 35 / 101.0);
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(105)));

		lv.performItemClick(null, 0, 0);
		Intent details = nextStarted(search);
		assertEquals(RentingDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(105, details.getIntExtra("houseid", 0));

		// reset puts the bar back to 0 .. 不限 (10100), the bounds that keep every house
		dialog = filter(search);
		slide(dialog.findViewById(R.id.rentingdialog_seekbaripressure), 0, 0.5);
		dialog.findViewById(R.id.rentingdialog_bt_reset).performClick();
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).size() == 5);
	}

	@Test
	@Config(qualifiers = "h1000dp") // room for a whole list row under the last one (pull up)
	public void secondHand_keywordPagesOnPullUp_areaAndFeatureNarrow_rowOpensDetails() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchFromMain(R.id.main_rb_second)).setup().get();
		search(search, "翠苑");
		ListView lv = (ListView) search.findViewById(R.id.searchactivity_lv);
		waitFor(() -> shown(lv).size() == 10);
		lv.setSelection(9);
		waitFor(() -> lv.getLastVisiblePosition() == 9);
		View ptlv = search.findViewById(R.id.searchactivity_ptlv);
		drag(ptlv, 100, ptlv.getHeight() * 2 / 3f, 100, ptlv.getHeight() / 3f);
		waitFor(() -> shown(lv).size() == 12);

		// at least 100 ㎡: the area bar's low thumb to stop 10 of 0..31
		View dialog = filter(search);
		slide(dialog.findViewById(R.id.secondhandialog_seekbaripressure_area), 0, 10 / 31.0);
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(201, 204, 205, 207, 208, 211)));

		// a new dialog starts from scratch: the same area and the feature 满五唯一 (tag 1)
		dialog = filter(search);
		slide(dialog.findViewById(R.id.secondhandialog_seekbaripressure_area), 0, 10 / 31.0);
		dialog.findViewById(R.id.secondhand_cb1).performClick();
		// at most three features: a fourth is refused, and freeing one makes room again
		for (int cb : new int[] {R.id.secondhand_cb2, R.id.secondhand_cb3, R.id.secondhand_cb4, R.id.secondhand_cb2, R.id.secondhand_cb4}) {
			dialog.findViewById(cb).performClick();
		}
		assertEquals("特色最多选三项", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) dialog.findViewById(R.id.secondhand_cb4)).isChecked());
		dialog.findViewById(R.id.secondhand_cb3).performClick();
		dialog.findViewById(R.id.secondhand_cb4).performClick();
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(208)));
		// a pull-down reloads page 1 of the same filtered search
		Object before = lv.getAdapter();
		drag(ptlv, 100, ptlv.getHeight() / 3f, 100, ptlv.getHeight() * 2 / 3f);
		waitFor(() -> lv.getAdapter() != before);
		assertEquals(Arrays.asList(208), shown(lv));

		lv.performItemClick(null, 0, 0);
		Intent details = nextStarted(search);
		assertEquals(SecondHandDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(208, details.getIntExtra("id", 0));
	}

	@Test
	public void newHomes_nameAndPriceBandListMatchingProjects() throws Exception {
		NewHouseSearchActivity form = Robolectric.buildActivity(NewHouseSearchActivity.class, searchFromMain(R.id.main_rb_new)).setup().get();
		((EditText) form.findViewById(R.id.newhouseactivity_et)).setText("湖");
		form.findViewById(R.id.newhouseactivity_rb_price3).performClick();
		form.findViewById(R.id.newhouseactivity_bt).performClick();
		NewSearchListActivity list = Robolectric.buildActivity(NewSearchListActivity.class, nextStarted(form)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.newsearchlistactivity_lv);
		// 湖 in the name and 120–200 万: 湖滨花园 (135) and 金平湖 (195), not 东湖天地 (90)
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(Arrays.asList(306, 310), shown(lv));
		assertNotEquals(View.VISIBLE, list.findViewById(R.id.newsearchlistactivity_tv).getVisibility());

		// a band holds its lower bound only: 80–120 万 has 东湖天地 (90) and 304 (105), not 305 (120)
		form.findViewById(R.id.newhouseactivity_rb_price2).performClick();
		((EditText) form.findViewById(R.id.newhouseactivity_et)).setText("");
		form.findViewById(R.id.newhouseactivity_bt).performClick();
		NewSearchListActivity band = Robolectric.buildActivity(NewSearchListActivity.class, nextStarted(form)).setup().get();
		ListView rows = (ListView) band.findViewById(R.id.newsearchlistactivity_lv);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(Arrays.asList(303, 304), shown(rows));
	}
}
