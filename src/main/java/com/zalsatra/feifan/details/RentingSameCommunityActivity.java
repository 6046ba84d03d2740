/*
 * Shows a paged, pull-to-refresh list of rental listings for one community, whose id comes from
 * the launching Intent's "communityid" extra. onCreate wires the views, then initData fetches page
 * 1. Pulling the header fetches page 1 again and replaces the list; pulling the footer asks for
 * the page after the last one reported and appends it. All three requests post to the same
 * endpoint and share the mlist, myadapter and page fields, so a footer load works on what a page-1
 * load left there. Tapping a row opens the rental detail screen for that row's house id.
 */
package com.zalsatra.feifan.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.RentingListAdapter;
import com.zalsatra.feifan.bean.RentingListBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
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
 * 同小区租房信息详情
 *
 */
public class RentingSameCommunityActivity extends Activity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Pull-to-refresh container; its header and footer gestures call onHeaderRefresh and
	 * onFooterRefresh on this activity.
	 */
	private PullToRefreshView mptrv;
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private RelativeLayout mrlcart;// 在这里不需要显示购物车
	private ListView mlv;
	private RentingListAdapter myadapter;
	/**
	 * Rows currently shown. A page-1 load replaces the whole list and a footer load adds to it, so
	 * a row position indexes straight into it.
	 */
	private List<RentingListItemBean> mlist;
	/**
	 * Last page number reported by the server, not counted here; a footer load requests page + 1.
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
		mrlcart = (RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		// The shared title bar has an order-list button that this screen hides.
		mrlcart.setVisibility(View.GONE);
		mrlback = (RelativeLayout) findViewById(R.id.detailtitle_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.detailtitle_tv_title);
		mtvtitle.setText("租房");
		mptrv = (PullToRefreshView) findViewById(R.id.samecommunityactivity_ptlv);
		// Turns on the footer view alongside the header, and both listeners point back at this
		// activity.
		mptrv.setEnableFooterView(true);
		mptrv.setOnHeaderRefreshListener(this);
		mptrv.setOnFooterRefreshListener(this);
		mlv = (ListView) findViewById(R.id.samecommunityactivity_lv);
		mlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(RentingSameCommunityActivity.this,
						RentingDetailsActivity.class);
				// position is used as an index into mlist, which the current adapter was built
				// from; the id is sent under the key "houseid".
				intent.putExtra("houseid", mlist.get(position).getHouseid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Loads page 1 once at start-up. It differs from onHeaderRefresh only in showing a toast on
	 * failure and in having no refresh indicator to close.
	 */
	private void initData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The host comes from the string resource R.string.ip, and the same URL is built in all
		// three request methods, so a path change has to be made in each one.
		String url = getString(R.string.ip) + "feifanfangchan/house_cz/commhouse.action?";
		RequestParams params = new RequestParams();
		params.put("pagenum", 1);
		// If the extra is missing, community id 0 is sent.
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Decodes the body with the platform default charset before Gson maps it onto the
				// bean.
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse,
						RentingListBean.class);
				// mlist now points to the newly parsed list, so a fresh adapter is built over it
				// rather than notifying the old one.
				mlist = bean.getList();
				myadapter = new RentingListAdapter(
						RentingSameCommunityActivity.this, mlist);
				mlv.setAdapter(myadapter);
				// Example: if the server answers pagenum 1, the next footer pull requests page 2.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(RentingSameCommunityActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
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
		String url = getString(R.string.ip) + "feifanfangchan/house_cz/commhouse.action?";
		RequestParams params = new RequestParams();
		// Requests the page after the last one reported; with page = 3 this posts pagenum 4.
		params.put("pagenum", page + 1);
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse,
						RentingListBean.class);
				// Appends rather than replaces, so earlier pages stay in the list, and the adapter
				// then redraws.
				mlist.addAll(bean.getList());
				myadapter.notifyDataSetChanged();
				// page changes only on success, so after a failed pull the next footer pull asks
				// for the same page again.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either onSuccess or onFailure, so the footer indicator
				// closes even when the request fails.
				mptrv.onFooterRefreshComplete();
			}
		});

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip) + "feifanfangchan/house_cz/commhouse.action?";
		RequestParams params = new RequestParams();
		// Restarts from page 1. On success the list, adapter and page are all replaced, which
		// drops any pages added by footer loads.
		params.put("pagenum", 1);
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse,
						RentingListBean.class);
				mlist = bean.getList();
				myadapter = new RentingListAdapter(
						RentingSameCommunityActivity.this, mlist);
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
				// Closes the header indicator whatever the outcome of the request.
				mptrv.onHeaderRefreshComplete();
			}
		});

	}

}
