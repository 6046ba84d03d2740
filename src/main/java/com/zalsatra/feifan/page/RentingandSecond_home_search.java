/*
 * Shows the rental and second-hand search screen; both the back area and the search button close
 * the activity, and no search is run here.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnolia.home.cn.R;

public class RentingandSecond_home_search extends Activity implements OnClickListener {

	TextView tv;
	RelativeLayout search_tui;//返回UI
	Button search;//搜索UI
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 所用UI类如上方  {search_tui、search}
		 * 布局显示UI
		 */
		setContentView(R.layout.renting_home_search);
		
		
		search_tui = (RelativeLayout) findViewById(R.id.search_tui);
		search_tui.setOnClickListener(this);//返回UI点击监听事件
		search= (Button) findViewById(R.id.search_sou);
		search.setOnClickListener(this);//屏幕下方，搜索UI点击监听事件
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by object identity against the two stored views, so only those two
		// views' clicks do anything.
		if(v==search_tui){
			this.finish();
		}if(v==search){
			this.finish();
		}
	}

}
