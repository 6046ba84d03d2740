/*
 * Shows the about-us screen by reusing the me_attention layout under a new header title, and
 * closes when the back area is tapped.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnolia.home.cn.R;

public class Me_about extends Activity {

	TextView text;
	RelativeLayout be;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_attention);

		text = (TextView) findViewById(R.id.be_tv01);
		be = (RelativeLayout) findViewById(R.id.be);
		text.setText("关于我们");
		be.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Me_about.this.finish();
			}
		});
	}

}
