package com.zalsatra.feifan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnolia.home.cn.R;

/**
 * First page of the guide: a plain welcome page; the second page's button goes on.
 */
public class WelcomeFragment1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_welcome1, container, false);
	}
}
