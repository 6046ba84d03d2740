package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J7: keyword search of rentals and second-hand homes with filters; J8: new homes by name and price. */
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

	private static SearchActivity search(int kind, String keyword) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchFromMain(kind)).setup().get();
		EditText et = (EditText) search.findViewById(R.id.searchactivity_et);
		et.setText(keyword);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return search;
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

	/** A finger drag from one point to another: along a range bar's track (0 = left end, 1 = right) or down a view. */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private static void slide(View bar, double from, double to) {
		float r = 10 * bar.getResources().getDisplayMetrics().density;
		float y = bar.getHeight() - r;
		drag(bar, (float) (r + (bar.getWidth() - 2 * r) * from), y, (float) (r + (bar.getWidth() - 2 * r) * to), y);
	}

	@Test
	public void rentals_keywordFindsCommunityHouses_filterNarrows_rowOpensDetails() throws Exception {
		SearchActivity search = search(R.id.main_rb_rent, "");
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());

		EditText et = (EditText) search.findViewById(R.id.searchactivity_et);
		et.setText("翠苑");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView lv = (ListView) search.findViewById(R.id.searchactivity_lv);
		waitFor(() -> shown(lv).size() == 5);
		assertEquals(Arrays.asList(101, 102, 103, 104, 105), shown(lv));

		// two rooms, at most 3500 元 (the high thumb from 不限 to stop 35 of 101), cheapest first
		search.findViewById(R.id.searchactivity_bt_filter).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		dialog.findViewById(R.id.rentingdialog_rb_tworoom).performClick();
		dialog.findViewById(R.id.rentingdialog_rb_fromlow).performClick();
		slide(dialog.findViewById(R.id.rentingdialog_seekbaripressure), 1, 35 / 101.0);
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(105)));

		lv.performItemClick(null, 0, 0);
		Intent details = nextStarted(search);
		assertEquals(RentingDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(105, details.getIntExtra("houseid", 0));
	}

	@Test
	public void secondHand_keywordPagesOnPullUp_areaAndFeatureNarrow_rowOpensDetails() throws Exception {
		SearchActivity search = search(R.id.main_rb_second, "翠苑");
		ListView lv = (ListView) search.findViewById(R.id.searchactivity_lv);
		waitFor(() -> shown(lv).size() == 10);
		View ptlv = search.findViewById(R.id.searchactivity_ptlv);
		lv.setSelection(9);
		waitFor(() -> lv.getLastVisiblePosition() == 9);
		drag(ptlv, 100, 300, 100, 100);
		waitFor(() -> shown(lv).size() == 12);

		// at least 100 ㎡ (the low thumb to stop 10 of 31), 学区房 (tag 2) or not: with tag 1 (满五唯一) only 208
		search.findViewById(R.id.searchactivity_bt_filter).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		slide(dialog.findViewById(R.id.secondhandialog_seekbaripressure_area), 0, 10 / 31.0);
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(201, 204, 205, 207, 208, 211)));

		search.findViewById(R.id.searchactivity_bt_filter).performClick();
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		slide(dialog.findViewById(R.id.secondhandialog_seekbaripressure_area), 0, 10 / 31.0);
		dialog.findViewById(R.id.secondhand_cb1).performClick();
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> shown(lv).equals(Arrays.asList(208)));

		lv.performItemClick(null, 0, 0);
		Intent details = nextStarted(search);
		assertEquals(SecondHandDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(208, details.getIntExtra("id", 0));
	}

	@Test
	public void newHomes_nameAndPriceBandListMatchingProjects() throws Exception {
		Intent intent = searchFromMain(R.id.main_rb_new);
		NewHouseSearchActivity form = Robolectric.buildActivity(NewHouseSearchActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.newhouseactivity_et)).setText("湖");
		form.findViewById(R.id.newhouseactivity_rb_price3).performClick();
		form.findViewById(R.id.newhouseactivity_bt).performClick();
		NewSearchListActivity list = Robolectric.buildActivity(NewSearchListActivity.class, nextStarted(form)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.newsearchlistactivity_lv);
		// 湖 in the name, 120–200 万: 湖滨花园 135; 东湖天地 90 and 金平湖 195... 
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(Arrays.asList(306, 310), shown(lv));
		assertTrue(list.findViewById(R.id.newsearchlistactivity_tv).getVisibility() != View.VISIBLE);
	}
}
