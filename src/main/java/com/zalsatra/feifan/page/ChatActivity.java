/*
 * Opens one conversation by chat name. onCreate reads the userId extra, wires the back, profile
 * and send buttons and sets the screen title. loadMessages runs from onResume and after each
 * successful send; it fetches the conversation, marks it read and rebinds every message through
 * MessageAdapter. Sending builds a text EMMessage addressed to userId and hands it to the SDK,
 * whose callbacks post their UI work back to the main thread.
 */
package com.zalsatra.feifan.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.welnolia.home.cn.R;

import java.util.List;

/**
 * Chat with the user whose chat name (phone) is the "userId" extra: the messages, oldest first, and
 * a box to send one. The messages are read again on every resume and after a send, and reading them
 * clears the conversation's unread count. The profile button opens FriendSettingActivity.
 */
public class ChatActivity extends FragmentActivity implements View.OnClickListener {
	private String userId;
	private ListView mlv;
	private EditText met;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// userId must be set before anything else, because the title lookup, loadMessages and the
		// send all use it.
		userId = getIntent().getStringExtra("userId");
		mlv = (ListView) findViewById(R.id.chatactivity_lv);
		met = (EditText) findViewById(R.id.chatactivity_et);
		findViewById(R.id.title_rl_back).setOnClickListener(this);
		findViewById(R.id.chatactivity_rl_profile).setOnClickListener(this);
		findViewById(R.id.chatactivity_bt_send).setOnClickListener(this);
		// A contact shows under the nickname, anybody else under the chat name.
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(userId);
		((TextView) findViewById(R.id.title_tv_title)).setText(user != null ? user.getNick() : userId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMessages();
	}

	private void loadMessages() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
		// Resetting here means that just opening or returning to the screen clears the unread
		// badge that ChatAllHistoryFragment shows.
		conversation.resetUnreadMsgCount();
		mlv.setAdapter(new MessageAdapter(conversation.getAllMessages()));
		// Scrolls to the last index so the newest message is in view; with 5 messages that is
		// position 4.
		mlv.setSelection(conversation.getMsgCount() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			onBackPressed();
			break;
		case R.id.chatactivity_rl_profile:
			startActivity(new Intent(this, FriendSettingActivity.class).putExtra("username", userId));
			break;
		case R.id.chatactivity_bt_send:
			String text = met.getText().toString();
			// TextUtils.isEmpty rejects only null and "", so whitespace-only text is still sent.
			if (TextUtils.isEmpty(text)) {
				break;
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(text));
			// setReceipt names the recipient, which is the same chat name the screen was opened
			// with.
			message.setReceipt(userId);
			EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
				@Override
				public void onSuccess() {
					// Views may only be touched on the UI thread, so the callback posts the clear
					// and the reload there. The box is cleared only on success, so text that
					// failed to send stays in the box.
					runOnUiThread(new Runnable() {
						public void run() {
							met.setText("");
							loadMessages();
						}
					});
				}

				@Override
				public void onError(int code, String error) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			break;
		}
	}

	/** One row a message: the user's own on the right, the partner's on the left. */
	private class MessageAdapter extends ArrayAdapter<EMMessage> {
		MessageAdapter(List<EMMessage> messages) {
			super(ChatActivity.this, R.layout.listitem_chatmessage, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, R.layout.listitem_chatmessage, null);
			}
			EMMessage message = getItem(position);
			TextView mtv = (TextView) convertView.findViewById(R.id.chatmessageitem_tv_text);
			// Text and gravity are both set on every bind, so a recycled row keeps neither the old
			// message nor its side. The row's root view must be a LinearLayout for the cast below.
			mtv.setText(((TextMessageBody) message.getBody()).getMessage());
			((LinearLayout) convertView).setGravity(
					message.direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
			return convertView;
		}
	}
}
