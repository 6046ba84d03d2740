/*
 * Shows a paged, pull-to-refresh list of second-hand house listings for the community named by the
 * Intent's "communityid" extra. The flow is the same as the rental list. initData loads page 1 at
 * start, the header pull reloads page 1 and replaces everything, and the footer pull fetches page
 * + 1 and appends it. The three requests share mlist, myadapter and page and all post to the
 * house_es endpoint. A row tap opens SecondHandDetailsActivity for that row.
 */
package com.zalsatra.feifan.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.SecondHandListAdapter;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.bean.SecondHandListBean.SecondHandListItemBean;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.zalsatra.feifan.view.PullToRefreshView.OnFooterRefreshListener;
import com.zalsatra.feifan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 二手房同小区房源
 * 
 */
public class SecondHandSameCommunityActivity extends Activity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Pull-to-refresh wrapper whose header and footer gestures are routed back to this activity.
	 */
	private PullToRefreshView mptrv;
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private RelativeLayout mrlorderlist;// 此处不需要显示
	private ListView mlv;
	/**
	 * Backing rows for the list. A page-1 response replaces the list and footer responses add to
	 * it, so tap positions map directly onto it.
	 */
	private List<SecondHandListItemBean> mlist;
	private SecondHandListAdapter myadapter;
	/**
	 * Holds the server's reported page number, and the footer request is built from it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecommunity);
		initView();
		initData();
	}

	private void initView() {
		mrlorderlist = (RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		// The title bar's order-list button is hidden on this screen.
		mrlorderlist.setVisibility(View.GONE);
		mrlback = (RelativeLayout) findViewById(R.id.detailtitle_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.detailtitle_tv_title);
		mtvtitle.setText("二手房");
		mptrv = (PullToRefreshView) findViewById(R.id.samecommunityactivity_ptlv);
		// The footer is enabled so the list can load more from the bottom as well as refresh from
		// the top.
		mptrv.setEnableFooterView(true);
		mptrv.setOnHeaderRefreshListener(this);
		mptrv.setOnFooterRefreshListener(this);
		mlv = (ListView) findViewById(R.id.samecommunityactivity_lv);
		mlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						SecondHandSameCommunityActivity.this,
						SecondHandDetailsActivity.class);
				// This screen sends the house id under the key "id", not "houseid" as the rental
				// list does.
				intent.putExtra("id", mlist.get(position).getHouseid());
				startActivity(intent);

			}
		});
	}

	/**
	 * First load at start-up. It is the only request here that logs the raw response and the only
	 * one that shows a toast on failure.
	 */
	private void initData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The base address comes from R.string.ip, and this path is repeated in onFooterRefresh
		// and onHeaderRefresh.
		String url = getString(R.string.ip) + "feifanfangchan/house_es/commhouse.action?";
		RequestParams params = new RequestParams();
		params.put("pagenum", 1);
		// A missing extra yields community id 0.
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Log.i("同小区", mresponse);
				Gson gson = new Gson();
				SecondHandListBean bean = gson.fromJson(mresponse,
						SecondHandListBean.class);
				// mlist is rebound to the parsed list and a new adapter is created over it, then
				// set on the ListView.
				mlist = bean.getList();
				myadapter = new SecondHandListAdapter(
						SecondHandSameCommunityActivity.this, mlist);
				mlv.setAdapter(myadapter);
				// Example: a response with pagenum 1 makes the next footer pull post pagenum 2.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(SecondHandSameCommunityActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailtitle_rl_back:
			this.onBackPressed();
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip) + "feifanfangchan/house_es/commhouse.action?";
		RequestParams params = new RequestParams();
		// Asks for the next page after the last reported one; page = 2 posts pagenum 3.
		params.put("pagenum", page + 1);
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				SecondHandListBean bean = gson.fromJson(mresponse,
						SecondHandListBean.class);
				// Adds the new rows to the end of the existing list, then tells the adapter the
				// data changed.
				mlist.addAll(bean.getList());
				myadapter.notifyDataSetChanged();
				// page is only updated on success, so a failed footer pull is retried for the same
				// page next time.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure alike, so the footer spinner is always dismissed.
				mptrv.onFooterRefreshComplete();
			}
		});

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip) + "feifanfangchan/house_es/commhouse.action?";
		RequestParams params = new RequestParams();
		// Header refresh always starts over at page 1 and, on success, discards rows added by
		// earlier footer loads.
		params.put("pagenum", 1);
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				SecondHandListBean bean = gson.fromJson(mresponse,
						SecondHandListBean.class);
				mlist = bean.getList();
				myadapter = new SecondHandListAdapter(
						SecondHandSameCommunityActivity.this, mlist);
				mlv.setAdapter(myadapter);
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The header indicator closes whether or not the request succeeded.
				mptrv.onHeaderRefreshComplete();
			}
		});

	}
}
