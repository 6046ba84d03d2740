package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnolia.home.cn.R;

/**
 * A web page inside the app: the extra "title" heads the screen and the extra "url" is loaded,
 * links included, in the page's WebView.
 */
public class WebActivity extends Activity {
	private WebView mwv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title_tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.title_rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mwv = (WebView) findViewById(R.id.webactivity_wv);
		mwv.setWebViewClient(new WebViewClient());
		mwv.loadUrl(getIntent().getStringExtra("url"));
	}
}
