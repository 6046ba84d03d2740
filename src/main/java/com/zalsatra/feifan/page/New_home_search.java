/*
 * Shows the new-house search screen with its title set to "搜索"; both the back area and the search
 * button just close the activity.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnolia.home.cn.R;

/**
 * 新房搜索
 */
public class New_home_search extends Activity implements OnClickListener{
	TextView tv;//标题
	LinearLayout be;//返回UI
	Button search;//下方搜索
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 所用UI类如上方  {tv、be、search}
		 * 布局显示UI
		 */
		setContentView(R.layout.new_home_search);
		
		
		tv = (TextView) findViewById(R.id.be_tv01);
		tv.setText("搜索");
		be = (LinearLayout) findViewById(R.id.be);
		be.setOnClickListener(this);//返回UI点击监听事件
		search= (Button) findViewById(R.id.search);
		search.setOnClickListener(this);//屏幕下方，搜索UI点击监听事件
	}
	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, not else-if, but a view can match only one of them, so
		// each click finishes the activity once.
		if(v==be){
			this.finish();
		}if(v==search){
			this.finish();
		}
	}

}
