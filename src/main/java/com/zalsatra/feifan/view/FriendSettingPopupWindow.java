/*
 * A small drop-down menu on a user's screen that offers add friend, or for a friend, remove friend
 * plus editing a remark. The constructor builds the view and both dialogs up front. setIsfriend
 * then matches the label, icon and remark row to the relationship. The click handler reads the
 * same flag to choose which dialog to open.
 */
package com.zalsatra.feifan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.dialog.AddFriendDialog;
import com.zalsatra.feifan.dialog.RemoveFriendDialog;
import com.zalsatra.feifan.page.SettingRemarkActivity;
import com.zalsatra.feifan.utils.CommonUtil;
import com.welnolia.home.cn.R;

public class FriendSettingPopupWindow extends PopupWindow  {
	private View conentView;
	private ImageView miv;
	private TextView mtv;
	/**
	 * Starts false, so until setIsfriend runs, a click opens the add dialog.
	 */
	private boolean isfriend = false;
	private RemoveFriendDialog removefrienddialog;
	private RelativeLayout mrlremark;
	private Context context;
	private AddFriendDialog addfrienddialog;
	private RelativeLayout mrladdorremove;
	public FriendSettingPopupWindow(final FragmentActivity context) {
		addfrienddialog = new AddFriendDialog(context);
		removefrienddialog = new RemoveFriendDialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(
				R.layout.popupwindow_friendsetting, null);
		// The window has a fixed size of 96 by 60 dp, converted to pixels for the current screen.
		final int h =CommonUtil.dip2px(context, 60);
		final int w = CommonUtil.dip2px(context, 96);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(h);

		this.update();

		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		miv = (ImageView)conentView.findViewById(R.id.friendsetting_iv_addoremove);
		mtv = (TextView)conentView.findViewById(R.id.friendsetting_tv_addoremove);
		this.context = context;

		mrlremark = (RelativeLayout)conentView.findViewById(R.id.friendsetting_rl_remark);
		mrlremark.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The menu closes before the remark screen opens. The username is copied from the
				// hosting activity's own launch intent, so if that extra is absent, null is passed
				// on.
				dismiss();
				Intent intent = new Intent(context, SettingRemarkActivity.class);
				intent.putExtra("username",context.getIntent().getStringExtra("username"));
				context.startActivity(intent);
			}

		});

		mrladdorremove = (RelativeLayout)conentView.findViewById(R.id.friendsetting_rl_addoremove);
		mrladdorremove.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(isfriend){
					// Both dialogs are shown through the hosting activity's support fragment
					// manager, and the menu closes right after.
					removefrienddialog.show(context.getSupportFragmentManager(), "add");
				}else{
					addfrienddialog.show(context.getSupportFragmentManager(), "add");
				}
				dismiss();
			}

		});

	}

	/**
	 * Acts as a toggle: calling it while the window is showing closes it instead of reopening it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}
	public boolean isIsfriend() {
		return isfriend;
	}

	public void setIsfriend(boolean isfriend) {
		this.isfriend = isfriend;
		// The remark row is offered only for existing friends.
		if(isfriend){
			mtv.setText("删除好友");
			miv.setBackgroundResource(R.drawable.remove);
			mrlremark.setVisibility(View.VISIBLE);
		}else{
			mrlremark.setVisibility(View.GONE);
			mtv.setText("添加好友");
			miv.setBackgroundResource(R.drawable.add);
		}
	}



}
