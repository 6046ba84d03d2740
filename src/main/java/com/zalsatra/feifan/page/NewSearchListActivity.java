/*
 * Runs a new-house search with the keyword and price codes passed in the intent and shows the
 * results in a list. onCreate sets up the views, and onResume posts the query through initData on
 * every resume, including the first, so coming back from another screen repeats the search. Gson
 * parses the response into a NewHouseListBean. An empty list shows the no-result text; otherwise a
 * fresh adapter fills the list.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.NewHouseListAdapter;
import com.zalsatra.feifan.bean.NewHouseListBean;
import com.zalsatra.feifan.bean.NewHouseListBean.NewHouseListItemBean;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class NewSearchListActivity extends Activity implements OnClickListener {

	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private ListView mlv;
	private List<NewHouseListItemBean> mlist;
	private NewHouseListAdapter myadapter;
	private TextView mtvnolist;
	private PullToRefreshView mptlv;
	/**
	 * This is sent as "pagenum". It starts at 1 and is overwritten by the page number the server
	 * returns, so a later resume asks for that value instead.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("money",String.valueOf(getIntent().getIntExtra("money", 0)));
		Log.i("jmoney",String.valueOf(getIntent().getIntExtra("jmoney", 0)));
		setContentView(R.layout.activity_newsearchlist);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initView() {
		mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.title_tv_title);
		mlv = (ListView) findViewById(R.id.newsearchlistactivity_lv);
		mtvnolist = (TextView) findViewById(R.id.newsearchlistactivity_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			onBackPressed();
			break;
		}
	}
	private void initData(){
		String url = getString(R.string.ip)+"feifanfangchan/house_new/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("name", getIntent().getStringExtra("text"));
		// The defaults of 0 match the code the search screen sends when no button in a group is
		// checked.
		params.put("money", getIntent().getIntExtra("money", 0));
		params.put("jmoney", getIntent().getIntExtra("jmoney", 0));
		params.put("pagenum", page);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform's default charset before Gson parses it.
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
				mlist = bean.getList();
				// When the result is empty, only the no-result text is shown: an earlier result
				// is taken away.
				if (mlist.size()==0) {
					mlv.setAdapter(null);
					mtvnolist.setVisibility(View.VISIBLE);
				}else {
					// A new adapter is built on each response over the list just parsed, replacing
					// whatever the list showed before.
					myadapter=new NewHouseListAdapter(NewSearchListActivity.this, mlist);
					mlv.setAdapter(myadapter);
					mtvnolist.setVisibility(View.GONE);
				}
				page=bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure the list keeps whatever it showed last, and only a short toast
				// appears.
				Toast.makeText(NewSearchListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
}
