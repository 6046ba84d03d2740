/*
 * Lists chat conversations from the chat SDK. onCreateView wires the ListView, its empty view and
 * a click handler. onResume rebuilds the data each time: it copies every conversation, sorts them
 * by last message time and binds them, with the current contact map, through ConversationAdapter.
 * A tap reads the EMConversation at that position and passes its user name to ChatActivity as the
 * userId extra.
 */
package com.zalsatra.feifan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.zalsatra.feifan.page.ChatActivity;
import com.welnolia.home.cn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 聊天: the user's conversations, the latest first, each with the partner, the last message, its
 * time and the unread count. A tap opens the chat. Read again on every resume.
 */
public class ChatAllHistoryFragment extends Fragment {
	private ListView mlv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chatallhistory, container, false);
		mlv = (ListView) view.findViewById(R.id.chatallhistoryfr_lv);
		// With no rows, the empty-state text shows instead of the list.
		mlv.setEmptyView(view.findViewById(R.id.chatallhistoryfr_tv_empty));
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = (EMConversation) parent.getItemAtPosition(position);
				startActivity(new Intent(getActivity(), ChatActivity.class)
						.putExtra("userId", conversation.getUserName()));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map's values are copied into a new ArrayList, so sorting does not touch the SDK's
		// own map.
		List<EMConversation> list = new ArrayList<EMConversation>(
				EMChatManager.getInstance().getAllConversations().values());
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// The arguments are swapped to sort newest first. For a=100 and b=200,
				// Long.compare(200, 100) = 1 puts a after b, so 200 comes first.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		mlv.setAdapter(new ConversationAdapter(list,
				((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()));
	}

	private class ConversationAdapter extends ArrayAdapter<EMConversation> {
		private final Map<String, User> contacts;
		/**
		 * Month-day and 24-hour time with no year. There is one formatter per adapter, used only
		 * from getView.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		ConversationAdapter(List<EMConversation> list, Map<String, User> contacts) {
			super(getActivity(), R.layout.listitem_chatallhistory, list);
			this.contacts = contacts;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is no holder here, so each bind repeats the four findViewById lookups.
				// Every field is reset, so a recycled row shows the current conversation.
				convertView = View.inflate(getActivity(), R.layout.listitem_chatallhistory, null);
			}
			EMConversation conversation = getItem(position);
			// A contact shows under the nickname, anybody else under the chat name.
			User user = contacts.get(conversation.getUserName());
			((TextView) convertView.findViewById(R.id.chatallhistoryitem_tv_name))
					.setText(user != null ? user.getNick() : conversation.getUserName());
			((TextView) convertView.findViewById(R.id.chatallhistoryitem_tv_message)).setText(
					((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
			((TextView) convertView.findViewById(R.id.chatallhistoryitem_tv_time)).setText(
					format.format(new Date(conversation.getLastMessage().getMsgTime())));
			TextView mtvunread = (TextView) convertView.findViewById(R.id.chatallhistoryitem_tv_unread);
			mtvunread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			// INVISIBLE rather than GONE keeps the badge's space, so rows with and without unread
			// messages share one layout; a count of 0 hides the badge.
			mtvunread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
