/*
 * Shows a paged list of comments for one house, identified by the "houseid" and "housetype" intent
 * extras. Each load posts those two ids and a page number to the same clist.action endpoint, then
 * parses the JSON reply with Gson into a CommentBean. The first load and a pull-down refresh both
 * ask for page 1 and replace the list and adapter. A pull-up asks for page + 1 and appends to the
 * current list. The page field holds the page number from the last successful reply, so each
 * footer load builds on the one before it.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.CommentAdapter;
import com.zalsatra.feifan.bean.CommentBean;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class CommentActivity extends Activity implements View.OnClickListener,
	PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mptlv;
    private RelativeLayout mrlback;
    private TextView mtvtitle;
    private ListView mlv;
    /**
     * Backing data for myadapter. Footer loads append to this list and then notify the adapter
     * that was built from it, so the list must not be swapped without also rebuilding the adapter.
     */
    private List<CommentBean.CommentItemBean> mlist;
    private CommentAdapter myadapter;
    /**
     * The page number the server reported last, not a local counter. After a reply with pagenum 2,
     * the next pull-up asks for 3.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_comment);
	initView();
	initData();
    }

    private void initView() {
	mptlv = (PullToRefreshView) findViewById(R.id.commentactivity_ptlv);
	// The footer must be enabled or a pull-up never reaches onFooterRefresh, and paging past the
	// first page cannot happen.
	mptlv.setEnableFooterView(true);
	mptlv.setOnHeaderRefreshListener(this);
	mptlv.setOnFooterRefreshListener(this);
	mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
	mrlback.setOnClickListener(this);
	mtvtitle = (TextView) findViewById(R.id.title_tv_title);
	mtvtitle.setText("全部房评");
	mlv = (ListView) findViewById(R.id.commentactivity_lv);
    }

    private void initData() {
	String url = getString(R.string.ip)
		+ "feifanfangchan/assessment/clist.action?";
	AsyncHttpClient client = new AsyncHttpClient();
	RequestParams params = new RequestParams();
	// A missing extra is sent as 0, because getIntExtra falls back to its default.
	params.put("houseid", getIntent().getIntExtra("houseid", 0));
	params.put("housetype", getIntent().getIntExtra("housetype", 0));
	System.out.println(getIntent().getIntExtra("houseid", 0));
	System.out.println(getIntent().getIntExtra("housetype", 0));
	// The first load always starts at page 1, whatever page holds.
	params.put("pagenum", 1);
	client.post(url, params, new AsyncHttpResponseHandler() {
	    @Override
	    public void onSuccess(int statusCode, Header[] headers,
		    byte[] responseBody) {
		String mresponse = new String(responseBody);
		System.out.println(mresponse);
		Gson gson = new Gson();
		CommentBean bean = gson
			.fromJson(mresponse, CommentBean.class);
		// Builds a new adapter around the freshly parsed list, then takes the page number from the
		// reply.
		mlist = bean.getList();
		myadapter = new CommentAdapter(mlist, CommentActivity.this);
		mlv.setAdapter(myadapter);
		page = bean.getPagenum();
	    }

	    // On failure nothing is shown, and page keeps its current value.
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
	    onBackPressed();
	    break;

	}
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
	String url = getString(R.string.ip)
		+ "feifanfangchan/assessment/clist.action?";
	AsyncHttpClient client = new AsyncHttpClient();
	RequestParams params = new RequestParams();
	params.put("houseid", getIntent().getIntExtra("houseid", 0));
	params.put("housetype", getIntent().getIntExtra("housetype", 0));
	// Asks for the page after the last one the server returned. For example, page 1 gives a
	// request for 2.
	params.put("pagenum", page+1);
	client.post(url, params, new AsyncHttpResponseHandler() {
	    @Override
	    public void onSuccess(int statusCode, Header[] headers,
		    byte[] responseBody) {
		String mresponse = new String(responseBody);
		Gson gson = new Gson();
		CommentBean bean = gson
			.fromJson(mresponse, CommentBean.class);
		// Appends in place, so rows from earlier pages stay visible below the ones already shown.
		mlist.addAll(bean.getList());
		myadapter.notifyDataSetChanged();
		page = bean.getPagenum();
	    }

	    @Override
	    public void onFailure(int statusCode, Header[] headers,
		    byte[] responseBody, Throwable error) {
	    }
	    // The library calls onFinish after either success or failure, so the footer indicator is
	    // always released.
	    @Override
	    public void onFinish() {
		super.onFinish();
		mptlv.onFooterRefreshComplete();
	    }
	});
	
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
	String url = getString(R.string.ip)
		+ "feifanfangchan/assessment/clist.action?";
	AsyncHttpClient client = new AsyncHttpClient();
	RequestParams params = new RequestParams();
	params.put("houseid", getIntent().getIntExtra("houseid", 0));
	params.put("housetype", getIntent().getIntExtra("housetype", 0));
	// A pull-down resets to page 1. The success handler swaps in a new list and adapter, which
	// drops any pages appended before.
	params.put("pagenum",1);
	client.post(url, params, new AsyncHttpResponseHandler() {
	    @Override
	    public void onSuccess(int statusCode, Header[] headers,
		    byte[] responseBody) {
		String mresponse = new String(responseBody);
		Gson gson = new Gson();
		CommentBean bean = gson
			.fromJson(mresponse, CommentBean.class);
		mlist = bean.getList();
		myadapter = new CommentAdapter(mlist, CommentActivity.this);
		mlv.setAdapter(myadapter);
		page = bean.getPagenum();
	    }

	    @Override
	    public void onFailure(int statusCode, Header[] headers,
		    byte[] responseBody, Throwable error) {
	    }
	    @Override
	    public void onFinish() {
		super.onFinish();
		// Releases the header indicator, whatever the request's outcome.
		mptlv.onHeaderRefreshComplete();
	    }
	});
	
    }

}
