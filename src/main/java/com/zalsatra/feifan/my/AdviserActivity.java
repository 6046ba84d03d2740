/*
 * Shows the logged-in user's property advisers in a pull-to-refresh list, loaded page by page from
 * the server's counselor endpoint. onCreate loads page 1 through initList. A header pull reloads
 * page 1 and replaces both the list and the adapter. A footer pull asks for the page after `page`
 * and appends the rows to the shared mylist. Every successful response overwrites `page` with the
 * page number the server reports, and the user id is read from the "feifan" preferences, falling
 * back to 0.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.AdviserAdapter;
import com.zalsatra.feifan.bean.AdviserBean;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 我的房产顾问
 * 
 */
public class AdviserActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	private PullToRefreshView mptlv;
	private ListView mlv;
	private AdviserAdapter myadapter;
	/**
	 * The same list object the current adapter displays; footer loads append into it and then
	 * notify, so it must stay the adapter's backing list.
	 */
	private List<AdviserBean.AdvisetItemBean> mylist;
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	/**
	 * Last page number reported by the server, starting at 1; if a response says pagenum 2, the
	 * next footer pull requests 3.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adviser);
		initView();
		// The initial load is not started by a pull gesture, so unlike the two refresh handlers it
		// has no refresh indicator to clear.
		initList(1);
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		mrlback=(RelativeLayout)findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle=(TextView)findViewById(R.id.title_tv_title);
		mtvtitle.setText("我的房产顾问");
		mptlv = (PullToRefreshView) findViewById(R.id.adviseractivity_ptlv);
		mlv = (ListView) findViewById(R.id.adviseractivity_lv);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
	}

	/**
	 * 初始化列表信息
	 */
	private void initList(int pagenum) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/appointment/counselor.action?";
		RequestParams params = new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE)
				.getInt("userid", 0));
		params.put("pagenum", pagenum);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				System.out.println(mresponse);
				Gson gson = new Gson();
				AdviserBean bean = gson.fromJson(mresponse, AdviserBean.class);
				// The page counter is taken from the server rather than incremented locally, so an
				// unchanged pagenum makes the next footer pull request the same page again.
				page=bean.getPagenum();
				mylist = bean.getList();
				// A new adapter over the freshly parsed list replaces whatever the view showed
				// before.
				myadapter = new AdviserAdapter(AdviserActivity.this, mylist);
				mlv.setAdapter(myadapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

			
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/appointment/counselor.action?";
		RequestParams params = new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE)
				.getInt("userid", 0));
		// The page requested is one past the last page the server reported, e.g. page 3 after page
		// 2 was loaded.
		params.put("pagenum", page+1);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				// onFinish runs after either success or failure, so the footer spinner is always
				// stopped even though onFailure does nothing.
				super.onFinish();
				mptlv.onFooterRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				AdviserBean bean = gson.fromJson(mresponse, AdviserBean.class);
				page=bean.getPagenum();
				// The new rows are appended to the list the adapter already holds, and
				// notifyDataSetChanged redraws the view without resetting the scroll position.
				mylist.addAll(bean.getList());
				myadapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

			
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/appointment/counselor.action?";
		RequestParams params = new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE)
				.getInt("userid", 0));
		// A header pull always restarts at page 1.
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				mptlv.onHeaderRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				AdviserBean bean = gson.fromJson(mresponse, AdviserBean.class);
				page=bean.getPagenum();
				// This replaces the reference, which drops any pages appended by earlier footer
				// loads.
				mylist = bean.getList();
				myadapter = new AdviserAdapter(AdviserActivity.this, mylist);
				mlv.setAdapter(myadapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			finish();
			// CLEAR_TOP removes any activities above an existing MainActivity in the task instead
			// of stacking another copy on top.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same route to MainActivity as the title-bar back area.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
