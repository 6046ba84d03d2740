/*
 * Confirms and carries out removing the friend shown by the host FriendSettingActivity. The remove
 * button posts the delete to the app server and closes the dialog at once. Only when the server
 * answers 1 does a worker thread also delete the chat contact, after which the app returns to
 * MainActivity. The callbacks use the stored activity ct, because the dialog is already gone when
 * the response arrives.
 */
package com.zalsatra.feifan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.zalsatra.feifan.page.FriendSettingActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class RemoveFriendDialog extends DialogFragment {
	private FragmentActivity ct;
	/** For the framework, which rebuilds a shown dialog after a turn of the screen. */
	public RemoveFriendDialog() {
	}
	/**
	 * Sets ct before the dialog is built; onCreateDialog replaces it with the current activity.
	 */
	public RemoveFriendDialog(FragmentActivity ct) {
		this.ct=ct;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// the activity that shows the dialog now (a rebuilt dialog has a new one)
		ct=getActivity();
		final Dialog dialog = new Dialog(getActivity(), R.style.enregister_dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_remove,
				null);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Both buttons reuse the add-friend dialog's ids, so dialog_remove must declare those ids.
		RelativeLayout removefriend_cancel = (RelativeLayout) view
				.findViewById(R.id.addfrienddialog_rl_cancel);
		RelativeLayout removefriend_remove = (RelativeLayout) view
				.findViewById(R.id.addfrienddialog_rl_add);
		removefriend_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		removefriend_remove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFriend();
				dialog.dismiss();
			}
		});
		return dialog;
	}

	// 移除好友
		private void removeFriend() {
			// The server base address comes from the ip string resource; the user and friend ids
			// are sent as form parameters.
			String url=getString(R.string.ip)+"feifanfangchan/friends/delete.action?";
			AsyncHttpClient client=new AsyncHttpClient();
			RequestParams params=new RequestParams();
			params.put("userid", getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
			// The friend id is read from a static field of FriendSettingActivity, not from this
			// dialog.
			params.put("friendid", FriendSettingActivity.adduserid);
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					String mresponse=new String(responseBody);
					// The body must be a bare integer: 1 means deleted, and any other number is
					// reported as failure.
					if (Integer.parseInt(mresponse.trim())==1) {
						Toast.makeText(ct, "删除成功", Toast.LENGTH_SHORT).show();
						new Thread(new Runnable() {
							public void run() {
								try {
									Log.i("删除",((FriendSettingActivity) ct).username+"");
									EMContactManager.getInstance().deleteContact(((FriendSettingActivity) ct).username);
								} catch (EaseMobException e) {
									e.printStackTrace();
									// The chat deletion runs on a worker thread, so its failure
									// toast is posted back to the UI thread, possibly after the
									// server's success toast.
									ct.runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(ct, "删除失败", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}).start();
						RemoveFriendDialog.this.dismiss();
						Intent intent=new Intent(ct,MainActivity.class);
						// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
						// MainActivity and delivers the intent to that instance instead of
						// creating a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						ct.startActivity(intent);
					}else {
						Toast.makeText(ct, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					Toast.makeText(ct, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	
	
}
