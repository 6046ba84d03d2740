/*
 * Lists the invitation records that InviteMessgeDao returns, one row each. The accept button is
 * enabled only while a record's status is BEINVITEED. Accepting makes the chat SDK call on a new
 * thread, then posts a toast and a refresh back to the UI thread. The refresh reads the records
 * from the DAO again and sets a new adapter, so the rows show what the DAO holds at that moment.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.exceptions.EaseMobException;
import com.welnolia.home.cn.R;

import java.util.List;

/**
 * 申请与通知: the contact requests the user received, newest first. A waiting request can be
 * accepted; both users are then friends.
 */
public class NewFriendsMsgActivity extends Activity {
	private ListView mlv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriendsmsg);
		((TextView) findViewById(R.id.title_tv_title)).setText("申请与通知");
		findViewById(R.id.title_rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mlv = (ListView) findViewById(R.id.newfriendsmsgactivity_lv);
		// The empty text is shown instead whenever the adapter has no rows.
		mlv.setEmptyView(findViewById(R.id.newfriendsmsgactivity_tv_empty));
		refresh();
	}

	private void refresh() {
		mlv.setAdapter(new InviteAdapter(new InviteMessgeDao(this).getMessagesList()));
	}

	/** Accepts on a worker thread, as the chat SDK wants, then shows the requests again. */
	private void accept(final String username) {
		new Thread(new Runnable() {
			public void run() {
				String result;
				try {
					EMChatManager.getInstance().acceptInvitation(username);
					result = "已添加为好友";
				} catch (EaseMobException e) {
					e.printStackTrace();
					result = "同意失败";
				}
				// The result is copied into a final local because the anonymous Runnable below can
				// capture only final locals.
				final String toast = result;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(NewFriendsMsgActivity.this, toast, Toast.LENGTH_SHORT).show();
						// Runs on the UI thread because it replaces the ListView's adapter. It
						// runs on failure as well as on success.
						refresh();
					}
				});
			}
		}).start();
	}

	private class InviteAdapter extends ArrayAdapter<InviteMessage> {
		InviteAdapter(List<InviteMessage> list) {
			super(NewFriendsMsgActivity.this, R.layout.listitem_newfriend, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when there is one, so every field below must be set again on
			// each bind.
			if (convertView == null) {
				convertView = View.inflate(NewFriendsMsgActivity.this, R.layout.listitem_newfriend, null);
			}
			final InviteMessage message = getItem(position);
			((TextView) convertView.findViewById(R.id.newfrienditem_tv_name)).setText(message.getFrom());
			Button mbt = (Button) convertView.findViewById(R.id.newfrienditem_bt_accept);
			// Any status other than BEINVITEED counts as already handled: the button shows 已同意 and
			// is disabled.
			boolean waiting = message.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED;
			mbt.setText(waiting ? "同意" : "已同意");
			mbt.setEnabled(waiting);
			// The listener is set again on every bind because a reused row would otherwise accept
			// the user of the record it showed before.
			mbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					accept(message.getFrom());
				}
			});
			return convertView;
		}
	}
}
