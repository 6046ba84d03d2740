/*
 * Shows a paged list of past deals for the community given by the Intent's "communityid" extra,
 * with rows that expand one at a time. initData loads page 1, the header pull reloads page 1 and
 * replaces the list, and the footer pull requests page + 1 and appends. All three share mlist,
 * myadapter and page and post to the hostory/list.action endpoint. Tapping a row flips the open
 * flags on the items in mlist and redraws, instead of opening another screen.
 */
package com.zalsatra.feifan.details;

import android.app.Activity;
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
import com.zalsatra.feifan.adapter.SuccessHistoryAdapter;
import com.zalsatra.feifan.bean.SuccessHistoryBean;
import com.zalsatra.feifan.bean.SuccessHistoryBean.SuccessHistoryItemBean;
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
 * 成交历史页面
 * 
 */
public class SuccessHistortyActivity extends Activity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Pull-to-refresh container around the list; its gestures call onHeaderRefresh and
	 * onFooterRefresh here.
	 */
	private PullToRefreshView mptrv;
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private ListView mlistview;
	/**
	 * Rows on screen, each carrying its own open flag that the tap handler toggles.
	 */
	private List<SuccessHistoryItemBean> mlist;
	private SuccessHistoryAdapter myadapter;
	/**
	 * Last page number the server reported, and the next footer request asks for page + 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_successhistorty);
		initView();
		initData();
	}

	private void initView() {
		// This layout uses the title_rl_back and title_tv_title ids, not the detailtitle ids of
		// the same-community screens.
		mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.title_tv_title);
		mtvtitle.setText("成交历史");

		mptrv = (PullToRefreshView) findViewById(R.id.successhistortyactivity_ptlv);
		mlistview = (ListView) findViewById(R.id.successhistortyactivity_lv);
		mptrv.setEnableFooterView(true);
		mptrv.setOnHeaderRefreshListener(this);
		mptrv.setOnFooterRefreshListener(this);
		mlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping an open row closes only that row and leaves the others as they are.
				if (mlist.get(position).isOpen()) {
					for (int i = 0; i < mlist.size(); i++) {
						if (i == position) {
							mlist.get(i).setOpen(false);
						}
					}
				} else {
					// Tapping a closed row opens it and closes every other row. Example with rows
					// 0 to 3 and row 2 open: tapping row 1 leaves only row 1 open, and tapping row
					// 1 again closes it.
					for (int i = 0; i < mlist.size(); i++) {
						if (i == position) {
							mlist.get(i).setOpen(true);
						} else {
							mlist.get(i).setOpen(false);
						}
					}
				}
				// The open flags live on the items, so the adapter has to be told to redraw before
				// the expanded state shows.
				myadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Start-up load of page 1. Unlike onHeaderRefresh, it shows a toast on failure and has no
	 * indicator to close.
	 */
	private void initData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip) + "feifanfangchan/hostory/list.action?";
		// A missing extra sends community id 0.
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				SuccessHistoryBean bean = gson.fromJson(mresponse,
						SuccessHistoryBean.class);
				// Replaces mlist with the parsed rows and builds a fresh adapter over them, which
				// also resets any open rows to whatever the response carries.
				mlist = bean.getList();
				myadapter = new SuccessHistoryAdapter(
						SuccessHistortyActivity.this, mlist);
				mlistview.setAdapter(myadapter);
				// Example: a reply with pagenum 1 makes the next footer pull request page 2.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(SuccessHistortyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			this.onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip) + "feifanfangchan/hostory/list.action?";
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		// Asks for the page after the last reported one; page = 4 posts pagenum 5.
		params.put("pagenum", page + 1);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Gson gson = new Gson();
				SuccessHistoryBean bean = gson.fromJson(mresponse,
						SuccessHistoryBean.class);
				// New rows are appended, so rows already opened keep their open flag.
				mlist.addAll(bean.getList());
				myadapter.notifyDataSetChanged();
				// Advances only on success, so after a failed pull the same page is requested
				// again.
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the footer indicator is always
				// cleared.
				mptrv.onFooterRefreshComplete();
			}
		});

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip) + "feifanfangchan/hostory/list.action?";
		params.put("communityid", getIntent().getIntExtra("communityid", 0));
		// Restarts from page 1, and a successful reply discards appended pages and their open
		// state.
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);
				Log.i("列表", mresponse);
				Gson gson = new Gson();
				SuccessHistoryBean bean = gson.fromJson(mresponse,
						SuccessHistoryBean.class);
				mlist = bean.getList();
				myadapter = new SuccessHistoryAdapter(
						SuccessHistortyActivity.this, mlist);
				mlistview.setAdapter(myadapter);
				page = bean.getPagenum();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Clears the header indicator regardless of the result.
				mptrv.onHeaderRefreshComplete();
			}
		});

	}

}
