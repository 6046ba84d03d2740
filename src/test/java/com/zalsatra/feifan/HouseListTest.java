/*
 * Checks the house tab's list mode for rentals, second-hand and new homes. It reuses
 * HouseMapTest's helpers to open the main page, drag the map, pull a list up for its next page and
 * set filters. The mode button switches between the map and one list view that all three kinds
 * share. The list shows the houses of the communities whose markers are in view, ten per page.
 * houseid reads a row's id from either bean type the adapter may hold.
 */
package com.zalsatra.feifan;

import static com.zalsatra.feifan.HouseMapTest.confirm;
import static com.zalsatra.feifan.HouseMapTest.count;
import static com.zalsatra.feifan.HouseMapTest.drag;
import static com.zalsatra.feifan.HouseMapTest.markers;
import static com.zalsatra.feifan.HouseMapTest.openFilter;
import static com.zalsatra.feifan.HouseMapTest.openMain;
import static com.zalsatra.feifan.HouseMapTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.details.NewHouseDetailsActivity;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.SecondhandListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The house tab's lists: houses in the map's bounds, filters, paging, details. */
// a taller screen than the default, so that the map dialog holds more than one row
@Config(qualifiers = "h800dp")
public class HouseListTest extends AppTest {

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.rentinglistdialog_lv);
	}

	/**
	 * Any row that is not a rental bean is cast as a second-hand item; new-home rows are never
	 * passed here.
	 */
	private static int houseid(ListView list, int row) {
		Object item = list.getAdapter().getItem(row);
		return item instanceof RentingListItemBean ? ((RentingListItemBean) item).getHouseid()
				: ((SecondHandListBean.SecondHandListItemBean) item).getHouseid();
	}

	@Test
	public void rentalList_showsTheMapsArea_pagesFiltersSortsAndOpensDetails() throws Exception {
		MainActivity main = openMain();
		// drag the map west until only communities 1 and 2 (the easternmost) are in view
		drag(main.findViewById(R.id.fragment_mapview), -170, 0);
		// After the drag, only two markers remain, which the list's count of 8 below depends on.
		waitFor(() -> markers(main).size() == 2);
		main.findViewById(R.id.main_tv_mode).performClick();
		waitFor(() -> list(main).getAdapter() != null);
		// 8 rentals fit within one page of 10, so the count and the rows agree.
		assertEquals("共8套", count(main));
		assertEquals(8, list(main).getCount());

		// back to the map (at its start again) and to the list: all 17 rentals of communities 1-5
		main.findViewById(R.id.main_tv_mode).performClick();
		// Returning to the map resets it, so five markers show again.
		waitFor(() -> markers(main).size() == 5);
		main.findViewById(R.id.main_tv_mode).performClick();
		waitFor(() -> list(main).getAdapter() != null && count(main).equals("共17套"));
		// 17 rentals exceed one page, so only 10 rows load until the pull-up fetches the other 7.
		assertEquals(10, list(main).getCount());
		pullUp(main.findViewById(R.id.rentinglistdialog_ptlv), list(main));
		waitFor(() -> list(main).getCount() == 17);

		AlertDialog filter = openFilter(main, R.id.filter_rb_room2, R.id.filter_rb_sort2);
		((EditText) filter.findViewById(R.id.filter_et_high)).setText("3500");
		confirm(filter);
		// The three houseids below must come back in this order, after both room and price filters
		// and the chosen sort.
		waitFor(() -> count(main).equals("共3套"));
		assertEquals(113, houseid(list(main), 0));
		assertEquals(105, houseid(list(main), 1));
		assertEquals(115, houseid(list(main), 2));
		shadowOf(list(main)).performItemClick(0);
		Intent details = nextStarted(main);
		assertEquals(RentingDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Rental details take the id as "houseid", while second-hand and new-home details read
		// "id".
		assertEquals(113, details.getIntExtra("houseid", 0));
	}

	@Test
	public void secondHandList_filtersByFeaturesAndAreaAndOpensDetails() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.main_rb_second).performClick();
		main.findViewById(R.id.main_tv_mode).performClick();
		// 24 is the unfiltered second-hand total, as on the map.
		waitFor(() -> list(main).getAdapter() != null && count(main).equals("共24套"));

		AlertDialog filter = openFilter(main, R.id.filter_cb_feature1, R.id.filter_cb_feature3);
		((EditText) filter.findViewById(R.id.filter_et_areamin)).setText("100");
		// a long number is cut to six digits, which the filter still reads as a number
		((EditText) filter.findViewById(R.id.filter_et_areamax)).setText("123456789012");
		confirm(filter);
		waitFor(() -> count(main).equals("共2套"));
		assertEquals(2, list(main).getCount());
		shadowOf(list(main)).performItemClick(1);
		Intent details = nextStarted(main);
		assertEquals(SecondHandDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The second of the two filtered rows is home 224.
		assertEquals(224, details.getIntExtra("id", 0));

		// the stand-alone second-hand list page shows the first page too
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The fragment is hosted in a plain Activity, so it loads its first page without the main
		// page.
		Fragment page = new SecondhandListFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		// The view exists only after the commit runs on the looper, hence the null check before
		// counting 10 rows.
		waitFor(() -> page.getView() != null && ((ListView) page.getView().findViewById(R.id.rentinglistdialog_lv)).getCount() == 10);
	}

	@Test
	public void newHomes_pagesAndOpensDetails() throws Exception {
		MainActivity main = openMain();
		// The new-homes tab opens straight to its list, without the mode button.
		main.findViewById(R.id.main_rb_new).performClick();
		waitFor(() -> list(main).getAdapter() != null);
		assertEquals(10, list(main).getCount());
		pullUp(main.findViewById(R.id.rentinglistdialog_ptlv), list(main));
		// Twelve new homes fill one page of 10 plus 2 from the pull-up; row 11 is the last, home
		// 312.
		waitFor(() -> list(main).getCount() == 12);
		shadowOf(list(main)).performItemClick(11);
		Intent details = nextStarted(main);
		assertEquals(NewHouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(312, details.getIntExtra("id", 0));
	}
}
