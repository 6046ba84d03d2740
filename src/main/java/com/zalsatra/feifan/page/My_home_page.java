/*
 * Builds the "me" tab from the not-logged-in layout and sends each tap to another screen or a
 * dialog. onCreateView looks up the login button and seven rows into fields, then into() registers
 * this fragment as the one click listener for all of them, so onClick tells them apart by view id.
 * The login button and four rows open an activity straight away. The entrust and service-phone
 * rows show a ScreenDialog instead, and the feedback row first checks the "logined" flag in the
 * "feifan" preferences.
 */
package com.zalsatra.feifan.page;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.AdviserActivity;
import com.zalsatra.feifan.my.Me_attention_housing;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.my.SettingActivity;
import com.zalsatra.feifan.my.SuggestionActivity;
import com.welnolia.home.cn.R;

/**
 * "我的"界面
 */
@SuppressLint("NewApi")
public class My_home_page extends Fragment implements OnClickListener {
	Button bt;//登录
	/**
	 * Each row is looked up in onCreateView and gets this fragment as its click listener; every id
	 * must exist in me_not_login, or the setOnClickListener calls in into() throw a
	 * NullPointerException.
	 */
	RelativeLayout housing_advisory,me_attention,me_set,me_inventory,entrust,Service_tel,me_idea;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		//未登录
		view = inflater.inflate(R.layout.me_not_login, container, false);
		bt = (Button) view.findViewById(R.id.longin);//登录绑定id
		housing_advisory = (RelativeLayout) view.findViewById(R.id.housing_advisory);
		me_attention = (RelativeLayout) view.findViewById(R.id.me_attention);
		me_set= (RelativeLayout) view.findViewById(R.id.me_set);
		me_inventory = (RelativeLayout) view.findViewById(R.id.me_inventory);
		entrust = (RelativeLayout) view.findViewById(R.id.entrust);
		Service_tel = (RelativeLayout) view.findViewById(R.id.Service_tel);
		me_idea = (RelativeLayout) view.findViewById(R.id.me_idea);
		// This must come after the lookups above, since into() calls a method on every field.
		into();//设置监听事件
		return view;
	}
	private void into(){//设置监听事件
		bt.setOnClickListener(this);
		housing_advisory.setOnClickListener(this);
		me_attention.setOnClickListener(this);
		me_set.setOnClickListener(this);
		me_inventory.setOnClickListener(this);
		entrust.setOnClickListener(this);
		Service_tel.setOnClickListener(this);
		me_idea.setOnClickListener(this);
		
	}
	
	/**
	 * 设置我要委托的dialog
	 */
	private void entrust_dialog(){
		 // The dialog height is two thirds of the screen height, cut down by the int cast: a
		 // screen 1000 px tall gives 1000 / 1.5 = 666.67, so 666.
		 DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
         final int height = (int) (mDisplayMetrics.heightPixels / 1.5);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_entrust,null);
		final ScreenDialog dialog = new ScreenDialog(getActivity(), view, R.style.enregister_dialog,height);
        dialog.show();
        // Both buttons are found in the inflated dialog view, not in the fragment's view, and both
        // only dismiss the dialog.
        Button entrust_cancel= (Button) view.findViewById(R.id.entrust_cancel);
		Button entrust_call = (Button) view.findViewById(R.id.entrust_call);
		entrust_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		entrust_call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private void Service_tel_dialog(){
		 // This has the same shape as entrust_dialog but uses the service-phone layout and its own
		 // button ids; the height is again two thirds of the screen.
		 DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
         final int height = (int) (mDisplayMetrics.heightPixels / 1.5);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_servicetel,null);
		final ScreenDialog dialog = new ScreenDialog(getActivity(), view, R.style.enregister_dialog,height);
        dialog.show();
        Button call_cancel= (Button) view.findViewById(R.id.call_cancel);
		Button service_call = (Button) view.findViewById(R.id.service_call);
		call_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		service_call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Every click set up in into() arrives here, and each view id has its own case.
		switch (v.getId()) {
		case R.id.longin://点击登录跳转
			Intent loginintent = new Intent(getActivity(),LoginActivity.class);
			startActivity(loginintent);
			break;
			case R.id.entrust://点击我要委托
				entrust_dialog();
				break;
			case R.id.housing_advisory://点击房源咨询
				Intent advisoryintent = new Intent(getActivity(), AdviserActivity.class);
				startActivity(advisoryintent);
				break;
			case R.id.me_inventory://点击我的库存
				Intent me_inventoryintent = new Intent(getActivity(), OrderListActivity.class);
				startActivity(me_inventoryintent);
				break;
			case R.id.me_attention://点击我的关注
				Intent attentionintent = new Intent(getActivity(), Me_attention_housing.class);
				startActivity(attentionintent);
				break;
			case R.id.Service_tel://点击客服电话
				Service_tel_dialog();
				break;
			case R.id.me_idea://点击意见反馈
				// Only this row checks login state: the "logined" flag defaults to false, so a
				// user with no saved flag is sent to LoginActivity instead of the feedback screen.
				SharedPreferences preference = getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE);
				if (preference.getBoolean("logined", false)) {
					Intent me_ideaintent = new Intent(getActivity(), SuggestionActivity.class);
					startActivity(me_ideaintent);
				}else {
					Intent login = new Intent(getActivity(), LoginActivity.class);
					startActivity(login);
				}
				break;
			case R.id.me_set://点击设置
				Intent setintent = new Intent(getActivity(), SettingActivity.class);
				startActivity(setintent);
				break;
		}
	}
}
