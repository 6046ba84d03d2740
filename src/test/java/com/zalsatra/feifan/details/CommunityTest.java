/*
 * Opens community screens through the inherited open helper with a communityid, or with house
 * extras for reviews. It waits for each list's adapter to appear, then checks row counts, row
 * texts and the intents that rows start. Paged lists show 10 rows at first and 12 after a pull-up.
 * Row views come straight from the adapter, not from the screen, so a check sees what a position
 * would show even when it is off screen.
 */
package com.zalsatra.feifan.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.page.CommentActivity;
import com.zalsatra.feifan.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A community's houses, profile and deal history, and a house's reviews. */
public class CommunityTest extends HouseTest {

	/**
	 * The adapter is set only after the data arrives, so the test waits for it; with no adapter,
	 * getCount would report 0.
	 */
	private static ListView list(Activity a, int id) throws InterruptedException {
		ListView lv = (ListView) a.findViewById(id);
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	/** A tall screen: a second-hand list row (listitem_second) is about as tall as a small one. */
	@Test
	@Config(qualifiers = "h1000dp")
	public void sameCommunity_listsPagesAndOpensHouses() throws Exception {
		SecondHandSameCommunityActivity es = open(SecondHandSameCommunityActivity.class, "communityid", 1);
		ListView lv = list(es, R.id.samecommunityactivity_lv);
		// The first page holds 10 rows; the pull-up below loads the other two.
		assertEquals(10, lv.getCount());
		pullUp((PullToRefreshView) es.findViewById(R.id.samecommunityactivity_ptlv), lv);
		waitFor(() -> lv.getCount() == 12);
		// Position 11 is the last of the 12 rows, so the house opened here is one that only the
		// second page brought in.
		lv.performItemClick(null, 11, 11);
		Intent house = nextStarted(es);
		assertEquals(SecondHandDetailsActivity.class.getName(), house.getComponent().getClassName());
		assertEquals(((SecondHandListBean.SecondHandListItemBean) lv.getItemAtPosition(11)).getHouseid(), house.getIntExtra("id", 0));
		assertEquals(212, house.getIntExtra("id", 0));

		RentingSameCommunityActivity cz = open(RentingSameCommunityActivity.class, "communityid", 1);
		ListView rentals = list(cz, R.id.samecommunityactivity_lv);
		// Community 1's five rentals fit in one page, so no pull-up is needed here.
		assertEquals(5, rentals.getCount());
		rentals.performItemClick(null, 1, 1);
		house = nextStarted(cz);
		assertEquals(RentingDetailsActivity.class.getName(), house.getComponent().getClassName());
		// Rental details take the key houseid while second-hand details take id, as the two extras
		// checked in this test show.
		assertEquals(((RentingListItemBean) rentals.getItemAtPosition(1)).getHouseid(), house.getIntExtra("houseid", 0));
	}

	@Test
	public void community_showsProfile() throws Exception {
		CommunityDetailsActivity a = open(CommunityDetailsActivity.class, "communityid", 1);
		// A non-empty community name is the sign that the profile has loaded; the other fields are
		// read right after it.
		waitFor(() -> text(a, R.id.communitydelatilsactivity_tv_communityname).length() > 0);
		assertEquals("翠苑小区", text(a, R.id.communitydelatilsactivity_tv_communityname));
		assertEquals("翠苑置业", text(a, R.id.communitydelatilsactivity_tv_kaifashang));
		assertEquals("住宅", text(a, R.id.communitydelatilsactivity_tv_housetype));
		assertEquals("420", text(a, R.id.communitydelatilsactivity_tv_housenumber));
		assertEquals("250", text(a, R.id.communitydelatilsactivity_tv_parking));
		assertEquals("当湖小学", text(a, R.id.details_primaryschool));
	}

	@Test
	public void dealHistory_listsPagesAndOpensOneRowAtATime() throws Exception {
		SuccessHistortyActivity a = open(SuccessHistortyActivity.class, "communityid", 1);
		ListView lv = list(a, R.id.successhistortyactivity_lv);
		assertEquals(10, lv.getCount());
		pullUp((PullToRefreshView) a.findViewById(R.id.successhistortyactivity_ptlv), lv);
		waitFor(() -> lv.getCount() == 12);
		assertEquals("105万元", text(row(lv, 0), R.id.successhistoryitem_tv_price));
		// Row 0 opens its details; clicking row 1 then closes row 0 and opens row 1. Since row
		// builds a fresh view on every call, this open state must live in the adapter, not in a
		// view.
		lv.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.successhistoryitem_rl_details).getVisibility());
		lv.performItemClick(null, 1, 1);
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.successhistoryitem_rl_details).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.successhistoryitem_rl_details).getVisibility());
	}

	@Test
	public void reviews_listAndPage() throws Exception {
		// Reviews need both houseid and housetype; house 202 with housetype 2 is the same pair the
		// second-hand details screen sends.
		CommentActivity a = open(new Intent(context(), CommentActivity.class).putExtra("houseid", 202).putExtra("housetype", 2));
		ListView lv = list(a, R.id.commentactivity_lv);
		assertEquals(10, lv.getCount());
		assertEquals("李明", text(row(lv, 0), R.id.commentitem_tv_name));
		assertEquals("2026-12-01", text(row(lv, 0), R.id.commentitem_tv_time));
		pullUp((PullToRefreshView) a.findViewById(R.id.commentactivity_ptlv), lv);
		waitFor(() -> lv.getCount() == 12);
	}

	/**
	 * Passes null as the convertView, so each call inflates a new row that reflects only the
	 * adapter's current state.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
