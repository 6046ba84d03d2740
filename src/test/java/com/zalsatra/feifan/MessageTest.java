/*
 * Exercises the message tab, chats, friend requests and a partner's profile. Several users log in
 * in turn through AppTest.login, and each one sees the server's stored state left by the previous
 * one. The helpers open the tab on a new main page and wait for the contact list to load. They
 * read a row by rendering it through its adapter, and open a chat partner's profile from the
 * chat's title bar. confirmDialog rebuilds the profile activity before clicking its dialog, so
 * each confirmation happens after a configuration change.
 */
package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.fragment.MessageFragment;
import com.zalsatra.feifan.fragment.MessageLoginFragment;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.page.ChatActivity;
import com.zalsatra.feifan.page.FriendSettingActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.NewFriendsMsgActivity;
import com.zalsatra.feifan.page.SettingRemarkActivity;
import com.zalsatra.feifan.page.Word_home_page;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message tab, chat, friend requests and a partner's profile. */
public class MessageTest extends AppTest {

	/**
	 * Images in the lists need the loader set up, which the welcome screen would do but is not run
	 * here.
	 */
	@Before
	public void initImages() {
		// the launcher sets the image loader up (WelcomeActivity)
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context()));
	}

	private static MainActivity messageTab() {
		// A new main page for each call makes the tab reload its data for whoever is logged in
		// now.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_rb_message).performClick();
		// Idling lets the tab's child fragments attach before their views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The contacts of the message tab, once loaded. */
	private static ListView contacts(MainActivity main, int count) throws InterruptedException {
		// The contacts list lives under this tab, which must be selected before the list exists.
		main.findViewById(R.id.addresslist).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = main.findViewById(R.id.contactslistfr_lv);
		// count is the exact row count expected, so an empty list can also be waited for, as 0.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static String text(ListView lv, int position, int id) {
		// getView with no recycled row builds a fresh one showing the adapter's current data for
		// that position.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails here if the intent targets another activity, before building it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The profile of the partner of a chat, opened from the chat's title bar. */
	private static ActivityController<FriendSettingActivity> profile(String username, String name) throws InterruptedException {
		ChatActivity chat = open(ChatActivity.class, new Intent(context(), ChatActivity.class)
				.putExtra("userId", username).putExtra("isfriend", false));
		chat.findViewById(R.id.chatactivity_rl_profile).performClick();
		ActivityController<FriendSettingActivity> profile = Robolectric.buildActivity(FriendSettingActivity.class, nextStarted(chat)).setup();
		TextView nickname = profile.get().findViewById(R.id.friendactivity_tv_nickname);
		// The profile fills in the partner's name only once the server replies, so this waits for
		// the exact name.
		waitFor(() -> nickname.getText().toString().equals(name));
		return profile;
	}

	/** Opens the profile's menu and returns it. */
	private static View menu(FriendSettingActivity profile) {
		profile.findViewById(R.id.friendactivity_rl_setting).performClick();
		// The popup is found through the application's shadow, as the latest popup window shown
		// anywhere.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu.getContentView();
	}

	/** Turns the screen while the menu's dialog shows, then confirms the dialog. */
	private static void confirmDialog(ActivityController<FriendSettingActivity> profile) {
		// Idling first lets the dialog show before the activity is recreated.
		shadowOf(Looper.getMainLooper()).idle();
		profile.recreate();
		// The latest dialog is clicked after recreation, so the action must still go through from
		// the rebuilt activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.addfrienddialog_rl_add).performClick();
	}

	@Test
	public void loggedOut_theTabAsksToLogIn() {
		MainActivity main = messageTab();
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// Logged out, the tab's inner container holds the login prompt and the contacts button is
		// disabled.
		assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.linkman_content) instanceof MessageLoginFragment);
		assertFalse(main.findViewById(R.id.addresslist).isClickable());
		main.findViewById(R.id.messageloginfr_bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// the older message page, replaced by another tab and shown again, shows its list in its own view
		Word_home_page page = new Word_home_page();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commit();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.main_rb_me).performClick();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one child means the list was not added a second time when the page's view was
		// rebuilt.
		assertEquals(1, ((ViewGroup) page.getView().findViewById(R.id.linkman_content)).getChildCount());
	}

	@Test
	public void messageToContact_showsInChatAndConversations_andReachesThem() throws Exception {
		login("13800000001", "123456");
		MainActivity main = messageTab();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MessageFragment);
		// The first user starts with one contact, the first adviser.
		ListView contacts = contacts(main, 1);
		assertEquals("顾问1", text(contacts, 0, R.id.contactlistitem_tv_name));
		// A null view is enough, since the click handler uses only the position.
		contacts.performItemClick(null, 0, 0);
		ChatActivity chat = open(ChatActivity.class, nextStarted(main));
		assertEquals("顾问1", ((TextView) chat.findViewById(R.id.title_tv_title)).getText().toString());
		((EditText) chat.findViewById(R.id.chatactivity_et)).setText("周六能看房吗");
		chat.findViewById(R.id.chatactivity_bt_send).performClick();
		ListView messages = chat.findViewById(R.id.chatactivity_lv);
		// The sent message shows in the chat as one row.
		waitFor(() -> messages.getAdapter().getCount() == 1);
		assertEquals("周六能看房吗", text(messages, 0, R.id.chatmessageitem_tv_text));

		main.findViewById(R.id.linkman).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView conversations = main.findViewById(R.id.chatallhistoryfr_lv);
		assertEquals(1, conversations.getAdapter().getCount());
		assertEquals("顾问1", text(conversations, 0, R.id.chatallhistoryitem_tv_name));
		assertEquals("周六能看房吗", text(conversations, 0, R.id.chatallhistoryitem_tv_message));

		// Switching to the adviser's login shows the same conversation from the other side, with
		// one unread message.
		login("13900000011", "123456");
		MainActivity adviser = messageTab();
		conversations = adviser.findViewById(R.id.chatallhistoryfr_lv);
		assertEquals("张三", text(conversations, 0, R.id.chatallhistoryitem_tv_name));
		assertEquals("1", text(conversations, 0, R.id.chatallhistoryitem_tv_unread));
		conversations.performItemClick(null, 0, 0);
		chat = open(ChatActivity.class, nextStarted(adviser));
		ListView received = chat.findViewById(R.id.chatactivity_lv);
		assertEquals("周六能看房吗", text(received, 0, R.id.chatmessageitem_tv_text));
		// A new tab after opening the chat shows the unread count back at 0.
		conversations = messageTab().findViewById(R.id.chatallhistoryfr_lv);
		assertEquals("0", text(conversations, 0, R.id.chatallhistoryitem_tv_unread));
	}

	@Test
	public void contactRequest_reachesTheOther_andAcceptedMakesBothFriends() throws Exception {
		login("13800000001", "123456");
		ActivityController<FriendSettingActivity> profile = profile("13900000012", "顾问2");
		View menu = menu(profile.get());
		assertEquals("添加好友", ((TextView) menu.findViewById(R.id.friendsetting_tv_addoremove)).getText().toString());
		menu.findViewById(R.id.friendsetting_rl_addoremove).performClick();
		confirmDialog(profile);
		// The request must reach the server's store before the other user logs in to see it.
		waitFor(() -> !server.store.table("chat_invitations").isEmpty());

		login("13900000012", "123456");
		MainActivity main = messageTab();
		// The second adviser has no contacts yet, only the requests entry with its badge.
		contacts(main, 0);
		assertEquals("申请与通知", ((TextView) main.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg_number).getVisibility());
		main.findViewById(R.id.contactfr_rl).performClick();
		NewFriendsMsgActivity requests = open(NewFriendsMsgActivity.class, nextStarted(main));
		ListView lv = requests.findViewById(R.id.newfriendsmsgactivity_lv);
		assertEquals("13800000001", text(lv, 0, R.id.newfrienditem_tv_name));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.newfrienditem_bt_accept).performClick();
		waitFor(() -> "已添加为好友".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting changes the row's button text rather than removing the row.
		assertEquals("已同意", text(lv, 0, R.id.newfrienditem_bt_accept));

		main = messageTab();
		assertEquals("张三", text(contacts(main, 1), 0, R.id.contactlistitem_tv_name));
		// With the request handled, the badge is hidden but keeps its space.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_msg_number).getVisibility());
		login("13800000001", "123456");
		// Both sides gain the friend: the first user now lists two contacts, the new one second.
		assertEquals("顾问2", text(contacts(messageTab(), 2), 1, R.id.contactlistitem_tv_name));
	}

	@Test
	public void profile_showsThePartner_keepsARemark_andRemovesTheFriend() throws Exception {
		login("13800000001", "123456");
		// The controller is kept so confirmDialog can recreate the activity later, while profile
		// stays the first instance.
		ActivityController<FriendSettingActivity> turned = profile("13900000011", "顾问1");
		FriendSettingActivity profile = turned.get();
		profile.findViewById(R.id.friendactivity_bt_call).performClick();
		// The call button dials the partner's own number.
		assertEquals("tel:13900000011", nextStarted(profile).getDataString());
		View menu = menu(profile);
		// The menu offers removal because the two are already friends.
		assertEquals("删除好友", ((TextView) menu.findViewById(R.id.friendsetting_tv_addoremove)).getText().toString());
		menu.findViewById(R.id.friendsetting_rl_remark).performClick();
		SettingRemarkActivity remark = open(SettingRemarkActivity.class, nextStarted(profile));
		((EditText) remark.findViewById(R.id.settingremarkactivity_et)).setText("李经理 100%");
		remark.findViewById(R.id.settingremarkactivity_bt_complete).performClick();
		waitFor(remark::isFinishing);
		// The remark, space and percent sign included, replaces the contact's name in the list.
		assertEquals("李经理 100%", text(contacts(messageTab(), 1), 0, R.id.contactlistitem_tv_name));

		menu(profile).findViewById(R.id.friendsetting_rl_addoremove).performClick();
		confirmDialog(turned);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After removal the profile returns to the main page, and the contact list is empty again.
		assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
		contacts(messageTab(), 0);

		// another partner's profile opened meanwhile leaves this one's partner as it was
		profile("13900000012", "顾问2");
		profile.findViewById(R.id.friendactivity_bt_sendmsg).performClick();
		// The first profile must still send to its own partner after another profile has been
		// opened.
		assertEquals("13900000011", nextStarted(profile).getStringExtra("userId"));
	}
}
