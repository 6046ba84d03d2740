/*
 * Shows a paged list of new-house listings fetched from the server's house_new list endpoint. The
 * first page loads once the activity is created. A pull-down reloads page 1 and swaps in a new
 * list and adapter, while a pull-up asks for the page after the stored one and appends it to the
 * same list. The page field shared by these callbacks holds the page number the server last
 * reported. Tapping a row opens the details screen with that row's house id.
 */
package com.zalsatra.feifan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.NewHouseListAdapter;
import com.zalsatra.feifan.bean.NewHouseListBean;
import com.zalsatra.feifan.details.NewHouseDetailsActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class NewHouseListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView mlv;
	/**
	 * Backing list of the adapter: reassigned on a page-1 load, grown in place on a pull-up so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<NewHouseListBean.NewHouseListItemBean> mlist;
	private NewHouseListAdapter myadapter;
	private PullToRefreshView mptlv;
	/**
	 * Page number from the last response; stays at 0 until the first load sets it.
	 */
	private int page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Reuses the rental list layout, so the view ids looked up below come from that layout.
		View view = inflater.inflate(R.layout.fragment_rentlist, container, false);
		
		mlv = (ListView)view.findViewById(R.id.rentinglistdialog_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),NewHouseDetailsActivity.class);
				// Sent under the key "id"; the row position indexes mlist directly, so it must
				// match the list the adapter currently shows.
				intent.putExtra("id", mlist.get(position).getHouseid());
				startActivity(intent);
			}
		});
		
		mptlv = (PullToRefreshView)view.findViewById(R.id.rentinglistdialog_ptlv);
		// Enables the pull-up footer so onFooterRefresh can fire for further pages.
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
		
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs here rather than in onCreate so mlv already exists, from onCreateView, when the
		// response callback sets the adapter.
		initList();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip)+"feifanfangchan/house_new/list.action?";
		// Requests the page after the stored one, e.g. page 2 sends pagenum 3; the page the server
		// reports then replaces page.
		params.put("pagenum", page+1);
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
				List<NewHouseListBean.NewHouseListItemBean> list = bean.getList();
				// Appends to the list the adapter already holds, so no new adapter is needed, only
				// a change notification.
				mlist.addAll(list);
				myadapter.notifyDataSetChanged();
				page = bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either success or failure, so the footer spinner stops in
				// both cases.
				mptlv.onFooterRefreshComplete();
			}
		});
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip)+"feifanfangchan/house_new/list.action?";
		// A pull-down always restarts at page 1 and drops earlier pages by building a fresh list
		// and adapter.
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
				mlist = bean.getList();
				myadapter = new NewHouseListAdapter(getActivity(), mlist);
				mlv.setAdapter(myadapter);
				page = bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				mptlv.onHeaderRefreshComplete();
			}
		});
	}
	
	/**
	 * Initial page-1 load; no refresh indicator is involved here, and a failed request shows a
	 * toast while the fragment is attached.
	 */
	private void initList(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = getString(R.string.ip)+"feifanfangchan/house_new/list.action?";
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
				mlist = bean.getList();
				myadapter = new NewHouseListAdapter(getActivity(), mlist);
				mlv.setAdapter(myadapter);
				page = bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// getActivity() is null once the fragment is detached, in which case the toast is
				// skipped.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
