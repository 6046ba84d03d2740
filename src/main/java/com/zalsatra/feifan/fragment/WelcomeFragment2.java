/*
 * Second welcome page: its button records in the "feifan" preferences that the guide was seen,
 * then replaces this activity with MainActivity and passes on the update flag and update URL the
 * activity was started with.
 */
package com.zalsatra.feifan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalsatra.feifan.page.MainActivity;
import com.welnolia.home.cn.R;

public class WelcomeFragment2 extends Fragment {
	private Button mbt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view =  inflater.inflate(R.layout.fragment_welcome2, container, false);
		
		
		mbt = (Button) view.findViewById(R.id.welcomefragment_bt);
		mbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 记录引导页已经看过
				getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putBoolean("guide", true).commit();
				
				// commit() writes the guide flag before returning, so it is stored by the time
				// this intent is built.
				Intent intent = new Intent(getActivity(),MainActivity.class);
				
				// Both extras are forwarded unchanged; a missing flag becomes false and a missing
				// URL is passed as null.
				intent.putExtra("update", getActivity().getIntent().getBooleanExtra("update", false));
				intent.putExtra("updateurl", getActivity().getIntent().getStringExtra("updateurl"));
				getActivity().finish();
				startActivity(intent);
			}
		});
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
