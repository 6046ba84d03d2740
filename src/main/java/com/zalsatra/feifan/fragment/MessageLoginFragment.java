package com.zalsatra.feifan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsatra.feifan.login.LoginActivity;
import com.welnolia.home.cn.R;

/**
 * The message tab while nobody is logged in: asks to log in and opens the login screen.
 */
public class MessageLoginFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_messagelogin, container, false);
		view.findViewById(R.id.messageloginfr_bt_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		return view;
	}
}
