/*
 * Shows a confirm dialog for sending a friend request to the user shown by the host
 * FriendSettingActivity. Cancel only dismisses. Add starts a worker thread that sends the request
 * through the chat SDK's contact manager, then dismisses at once without waiting for it. The host
 * must be a FriendSettingActivity, because the worker casts the activity to read its username.
 */
package com.zalsatra.feifan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.zalsatra.feifan.page.FriendSettingActivity;
import com.welnolia.home.cn.R;

public class AddFriendDialog extends DialogFragment {
	private FragmentActivity ct;
	/** For the framework, which rebuilds a shown dialog after a turn of the screen. */
	public AddFriendDialog() {
	}
	/**
	 * The activity given here is replaced in onCreateDialog, so it is only held until the dialog
	 * is built.
	 */
	public AddFriendDialog(FragmentActivity ct) {
		this.ct=ct;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// the activity that shows the dialog now (a rebuilt dialog has a new one)
		ct=getActivity();
		final Dialog dialog = new Dialog(getActivity(),R.style.enregister_dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_addfriend, null);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		RelativeLayout addfriend_cancel =(RelativeLayout) view.findViewById(R.id.addfrienddialog_rl_cancel);
		RelativeLayout addfriend_add = (RelativeLayout) view.findViewById(R.id.addfrienddialog_rl_add);
		addfriend_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		addfriend_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						try {
							// the current user's id is sent as the request reason
							EMContactManager.getInstance().addContact(((FriendSettingActivity) ct).username,ct.getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0)+"");
						} catch (EaseMobException e) {
							e.printStackTrace();
							// A Toast needs the UI thread, so the failure message is posted back
							// from the worker; a successful send shows nothing.
							ct.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(ct, "发送失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).start();
				// This runs right after start(), so the dialog closes before the request has
				// finished or failed.
				dialog.dismiss();
			}
		});
		return dialog;
	}

}
