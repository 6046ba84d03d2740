/*
 * Shows the user's contact list fetched from the server, above an "applications and notifications"
 * row whose unread badge comes from the chat SDK's contact map. onResume drives both parts:
 * initData posts the stored userid and installs a new adapter when the reply arrives, and refresh
 * reads the "item_new_friends" entry to set the row's name and badge. Tapping a contact opens
 * ChatActivity for that username. Tapping the notification row clears its unread count before
 * opening NewFriendsMsgActivity. The list field is shared by the network callback and the item
 * click handler.
 */
package com.zalsatra.feifan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.ContactsListAdapter;
import com.zalsatra.feifan.bean.ContactslistFragmentBean;
import com.zalsatra.feifan.page.ChatActivity;
import com.zalsatra.feifan.page.NewFriendsMsgActivity;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 联系人列表页
 * 
 */
public class ContactlistFragment extends Fragment implements View.OnClickListener{

	
	/**
	 * The applications-and-notifications row; its clicks go to onClick.
	 */
	private RelativeLayout mrl;
	/** 申请与通知 */
	private TextView mtvunreadMsgView;
	/** 申请与通知 */
	private TextView mtvname;
	/** 包装业务员的listview */
	private ListView mlv;
	/** 数据源 */
	private List<ContactslistFragmentBean.ContactslistItemBean> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_contactslist, container,
				false);
		mlv = (ListView) view.findViewById(R.id.contactslistfr_lv);
		// The row position is used directly as an index into list, which is the list the adapter
		// was built from.
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 发起聊天
				startActivity(new Intent(getActivity(), ChatActivity.class)
						.putExtra("userId", list.get(position).getUsername()));
			}
		});
		// 申请与通知
		mrl = (RelativeLayout) view.findViewById(R.id.contactfr_rl);
		mrl.setOnClickListener(this);
		
		// mtvname and mtvunreadMsgView are only written by refresh.
		mtvname = (TextView) view.findViewById(R.id.name);
		mtvunreadMsgView = (TextView) view.findViewById(R.id.unread_msg_number);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 获取联系人数据
	 */
	private void initData() {
		// 更新业务员列表
		AsyncHttpClient client = new AsyncHttpClient();
		// The server base address comes from a string resource, with the endpoint path appended.
		String url = getString(R.string.ip)
				+ "feifanfangchan/friends/clist.action?";
		RequestParams params = new RequestParams();
		// The userid is read from the "feifan" preferences and falls back to 0 when none is
		// stored.
		params.put("userid", getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE)
				.getInt("userid", 0));
		// A failed request does nothing, so the list and adapter from the previous successful load
		// stay on screen.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The bytes are decoded with the platform default charset before Gson parses them.
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				ContactslistFragmentBean bean = gson.fromJson(mresponse,
						ContactslistFragmentBean.class);
				// 业务员列表
				list = bean.getList();
				// 将聊天对象显示出来
				mlv.setAdapter(new ContactsListAdapter(getActivity(), list));
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 申请与通知
		case R.id.contactfr_rl:
			// The cast requires the SDK singleton to be a DemoHXSDKHelper.
			DemoHXSDKHelper demoHXSDKHelper = (DemoHXSDKHelper) HXSDKHelper
					.getInstance();
			// The notification row is kept in the SDK contact map under the key
			// "item_new_friends".
			User user = demoHXSDKHelper.getContactList().get(
					"item_new_friends");
			if (user != null) {
				user.setUnreadMsgCount(0);
			}
			// 保存user
			demoHXSDKHelper.saveContact(user);
			// The count is cleared and saved before NewFriendsMsgActivity opens, so the badge is
			// gone by the next refresh.
			startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Because both calls sit in onResume, every return to this fragment refetches the list and
		// rereads the badge.
		super.onResume();
		// 初始化业务员列表数据
		initData();
		// 刷新申请与通知条目
		refresh();
	}

	/**
	 * 刷新申请与通知条目
	 */
	public void refresh() {

		try {
			// The UI update is posted through the parent fragment's activity. Any exception raised
			// here is printed and otherwise ignored.
			getParentFragment().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					DemoHXSDKHelper demoHXSDKHelper = (DemoHXSDKHelper) HXSDKHelper
							.getInstance();
					User user = demoHXSDKHelper.getContactList().get(
							"item_new_friends");
					mtvname.setText(user.getNick());
					// 设置未读消息数目
					Log.i("user", user.getUnreadMsgCount() + "");
					// The badge shows only for a count above 0. INVISIBLE keeps its space in the
					// layout.
					if (user.getUnreadMsgCount() > 0) {
						mtvunreadMsgView.setVisibility(View.VISIBLE);
					} else {
						mtvunreadMsgView.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
