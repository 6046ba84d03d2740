/*
 * Hosts a two-tab message area whose child container shows chat history, the contact list or a
 * login prompt. onResume chooses among them from the "logined" flag in the "feifan" preferences.
 * When logged in, it shows the tab that matches the linkman button's checked state and enables
 * both buttons. When logged out, it disables both buttons and shows the login fragment. Tab clicks
 * swap the child fragment and set the static MainActivity.iscontact to record which tab is
 * showing. Each child fragment is created once per instance and reused on every swap.
 */
package com.zalsatra.feifan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsatra.feifan.page.MainActivity;
import com.welnolia.home.cn.R;

@SuppressLint("NewApi")
public class MessageFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RadioGroup rg_tab;
	/**
	 * This single instance is the one refreshcontact forwards to, so outside refreshes reach
	 * whichever copy is attached.
	 */
	private  ContactlistFragment mfrcontactlist= new ContactlistFragment();
	private  ChatAllHistoryFragment  chatHistoryFragment = new ChatAllHistoryFragment();
	private MessageLoginFragment mfrmessagelogin= new MessageLoginFragment(); 

	private RadioButton linkman;
	private RadioButton addresslist;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container,
				false);
		rg_tab = (RadioGroup) view.findViewById(R.id.radio);
		linkman = (RadioButton) view.findViewById(R.id.linkman);
		addresslist = (RadioButton) view.findViewById(R.id.addresslist);
		linkman.setOnClickListener(this);
		addresslist.setOnClickListener(this);

		
		
		return view;
	}
	
	/**
	 * Shows chat history and marks the contact tab as not showing.
	 */
	private void setDefaultFragment() {
		//设置进入默认为聊天列表
		MainActivity.iscontact=false;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.linkman_content, chatHistoryFragment);
		transaction.commit();
	}

	/**
	 * Left empty: tab switching is done by the buttons' onClick.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onResume() {
		// Login state is checked on every resume, so logging in or out elsewhere changes the
		// content the next time this fragment resumes.
		if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean(
				"logined", false)) {
		if(linkman.isChecked()){
			setDefaultFragment();
		}else{
			MainActivity.iscontact=true;
			getChildFragmentManager().beginTransaction()
			.replace(R.id.linkman_content, mfrcontactlist).commit();
		}
		linkman.setClickable(true);
		addresslist.setClickable(true);
		}else{
		linkman.setClickable(false);
		addresslist.setClickable(false);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.linkman_content, mfrmessagelogin);
		transaction.commit();
		}
		super.onResume();
	}
	
	
	/**
	 * Forwards to the contact list's refresh, which catches and prints its own exceptions.
	 */
	public void refreshcontact(){
		mfrcontactlist.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 聊天
		case R.id.linkman:
			MainActivity.iscontact=false;
			getChildFragmentManager().beginTransaction()
					.replace(R.id.linkman_content, chatHistoryFragment).commit();
			break;
		// 联系人
		case R.id.addresslist:
			MainActivity.iscontact=true;
			getChildFragmentManager().beginTransaction()
					.replace(R.id.linkman_content, mfrcontactlist).commit();
			break;

		default:
			break;
		}
	}

}
