/*
 * Drives the rental, second-hand and new-home detail screens. Each test logs in if needed, opens a
 * screen with its id extra, waits for the title to fill in, then checks the shown fields and what
 * the buttons do. Following and the viewing list are checked two ways: by the toast or dialog the
 * screen shows, and by rows in the test server's attentions and appointments tables, found with
 * the row helper. Links are checked by the next intent the screen starts, and the image viewer is
 * opened from that intent to check its position.
 */
package com.zalsatra.feifan.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.page.CommentActivity;
import com.zalsatra.feifan.page.ImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The detail screens of a rental, a second-hand home and a new home. */
public class DetailsTest extends HouseTest {

	/**
	 * Matches user 1 together with housetype and houseid; in these tests housetype is 1 for
	 * rentals, 2 for second-hand homes and 3 for new homes.
	 */
	private static boolean row(List<JsonObject> table, int housetype, int houseid) {
		return table.stream().anyMatch(r -> r.get("userid").getAsInt() == 1
				&& r.get("housetype").getAsInt() == housetype && r.get("houseid").getAsInt() == houseid);
	}

	@Test
	public void rental_showsHouse_followThenUnfollow_addToViewingList() throws Exception {
		login("13800000001", "123456");
		RentingDetailsActivity a = open(RentingDetailsActivity.class, "houseid", 101);
		// A filled title is the sign that the house has loaded; the fields below are read straight
		// after it.
		waitFor(() -> text(a, R.id.detailtitle_tv_title).length() > 0);
		assertEquals("翠苑小区(B类)", text(a, R.id.detailtitle_tv_title));
		assertEquals("1/3", text(a, R.id.viewpager_tv));
		assertEquals("4000", text(a, R.id.rentingdetails_tv_rentalprice));
		assertEquals("13层/共18层", text(a, R.id.rentingdetails_tv_floors));
		assertEquals("南北通透", text(a, R.id.rentingdetails_tv1));
		assertEquals("5套", text(a, R.id.rentingdetails_tv_communitymumber));
		assertEquals(4, ((RecyclerView) a.findViewById(R.id.rentingdetails_rcv)).getAdapter().getItemCount());

		// The same control follows and unfollows: the second click removes the attentions row that
		// the first click added.
		a.findViewById(R.id.rentingdetails_rl_focus).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(row(server.store.table("attentions"), 1, 101));
		a.findViewById(R.id.rentingdetails_rl_focus).performClick();
		waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(row(server.store.table("attentions"), 1, 101));

		// A successful add shows a dialog fragment tagged "dialog". The test waits for it before
		// reading the appointments table and before the button text changes to "已加入约看清单".
		a.findViewById(R.id.rentingdetails_bt_seehouse).performClick();
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		assertTrue(row(server.store.table("appointments"), 1, 101));
		assertEquals("已加入约看清单", text(a, R.id.rentingdetails_bt_seehouse));
		Dialog seehouse = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		// The dialog's subscribe button leads on to the order list.
		seehouse.findViewById(R.id.immediately_subscribe_bt).performClick();
		assertEquals(OrderListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void loggedOut_followAndViewingListOpenLogin() throws Exception {
		// No login here, so both buttons must start LoginActivity.
		SecondHandDetailsActivity a = open(SecondHandDetailsActivity.class, "id", 202);
		waitFor(() -> text(a, R.id.detailtitle_tv_title).length() > 0);
		a.findViewById(R.id.secondhanddetails_rl_focus).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		a.findViewById(R.id.secondhanddetails_bt_seehouse).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// Neither button wrote a row for a logged-out user.
		assertTrue(server.store.table("attentions").isEmpty());
		assertTrue(server.store.table("appointments").isEmpty());
	}

	@Test
	public void secondHand_showsHouse_follows_calculatesLoan_linksOn() throws Exception {
		login("13800000001", "123456");
		SecondHandDetailsActivity a = open(SecondHandDetailsActivity.class, "id", 202);
		waitFor(() -> text(a, R.id.detailtitle_tv_title).length() > 0);
		assertEquals("翠苑小区(A类)", text(a, R.id.detailtitle_tv_title));
		assertEquals("130", text(a, R.id.secondhanddetails_tv_price));
		assertEquals("三室两厅", text(a, R.id.secondhanddetails_tv_type));
		assertEquals("厂房", text(a, R.id.secondhanddetails_tv_housetype));
		assertEquals("随时看房", text(a, R.id.secondhanddetails_tv2));
		assertEquals(View.GONE, a.findViewById(R.id.secondhanddetails_rl3).getVisibility());
		assertEquals("105万", text(a, R.id.secondhanddetails_tv_successprice));
		assertEquals("39万", text(a, R.id.secondhanddetails_tv_payment));
		assertEquals("420", text(a, R.id.secondhanddetails_tv_communitymumber));
		assertEquals(11, ((RecyclerView) a.findViewById(R.id.secondhanddetails_rv)).getAdapter().getItemCount());

		a.findViewById(R.id.secondhanddetails_rl_focus).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(row(server.store.table("attentions"), 2, 202));

		a.findViewById(R.id.secondhanddetails_bt_calculator).performClick();
		Dialog calculator = ShadowDialog.getLatestDialog();
		// 4.9 is the yearly rate that the result below is based on.
		assertEquals("最新基准利率为：4.9", ((TextView) calculator.findViewById(R.id.loan_sp_rate)).getText().toString());
		((EditText) calculator.findViewById(R.id.loan_et_money)).setText("105");
		((EditText) calculator.findViewById(R.id.loan_et_age)).setText("20");
		calculator.findViewById(R.id.loan_btn_start).performClick();
		// 6871.66 fits equal monthly payments on 105 万 (1,050,000 元) over 20 × 12 = 240 months at
		// r = 4.9% / 12 ≈ 0.0040833 per month: 1,050,000 × r × (1 + r)^240 / ((1 + r)^240 − 1)
		// comes to about 6871.66.
		assertEquals("每月还款为：6871.66元",
				((TextView) calculator.findViewById(R.id.loan_btn_tv)).getText().toString());

		a.findViewById(R.id.comment).performClick();
		Intent comment = nextStarted(a);
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(202, comment.getIntExtra("houseid", 0));
		assertEquals(2, comment.getIntExtra("housetype", 0));
		// The community profile, the deal history and the same-community list all get communityid
		// 1, the community of house 202.
		for (int link : new int[] {R.id.secondhanddetails_rl_details, R.id.secondhanddetails_rl_historty,
				R.id.secondhanddetails_rl_samecommunity}) {
			a.findViewById(link).performClick();
			assertEquals(1, nextStarted(a).getIntExtra("communityid", 0));
		}
	}

	@Test
	public void newHome_showsProject_addToViewingList_staysAddedOnReopen() throws Exception {
		login("13800000001", "123456");
		NewHouseDetailsActivity a = open(NewHouseDetailsActivity.class, "id", 301);
		waitFor(() -> text(a, R.id.detailtitle_tv_title).length() > 0);
		assertEquals("平湖壹号", text(a, R.id.detailtitle_tv_title));
		assertEquals("6000元/㎡", text(a, R.id.newhousedetails_tv_averageprice));
		assertEquals("70年", text(a, R.id.newhousedetails_tv_property));
		assertEquals(3, ((ListView) a.findViewById(R.id.newhousedetails_lv)).getAdapter().getCount());
		a.findViewById(R.id.newhousedetails_rl_open).performClick();
		assertEquals("收起", text(a, R.id.newhousedetails_tv_open));

		a.findViewById(R.id.newhousedetails_bt_seehouse).performClick();
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		// New homes are stored with housetype 3.
		assertTrue(row(server.store.table("appointments"), 3, 301));

		// A second screen on the same house reads back the stored appointment, so its button shows
		// as added and no longer takes clicks.
		NewHouseDetailsActivity again = open(NewHouseDetailsActivity.class, "id", 301);
		waitFor(() -> text(again, R.id.detailtitle_tv_title).length() > 0);
		assertEquals("已加入约看清单", text(again, R.id.newhousedetails_bt_seehouse));
		assertFalse(again.findViewById(R.id.newhousedetails_bt_seehouse).isClickable());
	}

	@Test
	public void unitTypeImage_opensAtItsPosition() throws Exception {
		NewHouseDetailsActivity a = open(NewHouseDetailsActivity.class, "id", 301);
		ListView types = (ListView) a.findViewById(R.id.newhousedetails_lv);
		waitFor(() -> types.getAdapter() != null);
		// Passes a real row view for position 2, the third unit type.
		types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
		ImageActivity images = open(nextStarted(a));
		// The counter counts from 1, so pager index 2 shows as 3 of 3.
		assertEquals("3", text(images, R.id.imageactivity_tv_position));
		assertEquals("3", text(images, R.id.imageactivity_tv_size));
		ViewPager pager = (ViewPager) images.findViewById(R.id.imageactivity_viewpager);
		assertEquals(2, pager.getCurrentItem());
		assertNotNull(pager.getAdapter());
		// Moving the pager updates the counter to 1, the 1-based form of index 0.
		pager.setCurrentItem(0);
		assertEquals("1", text(images, R.id.imageactivity_tv_position));
	}
}
