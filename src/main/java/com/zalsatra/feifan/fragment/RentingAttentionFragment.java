/*
 * Lists houses from the attention list endpoint for the user id stored in the "feifan" shared
 * preferences, reusing the rental list bean and adapter. Page 1 is requested on every onResume, a
 * pull-down requests page 1 again, and a pull-up asks for the page after the stored one and
 * appends it. All three requests send the same userid, housetype and pagenum form fields, with
 * housetype fixed at 1, and share page, mlist and madapter. Tapping a row opens the rental details
 * screen with that row's house id.
 */
package com.zalsatra.feifan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.RentingListAdapter;
import com.zalsatra.feifan.bean.RentingListBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class RentingAttentionFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView mlv;
	private RentingListAdapter madapter;
	private List<RentingListItemBean> mlist;
	private PullToRefreshView mptlv;
	/**
	 * Starts at 1 and is overwritten with the page number each response reports.
	 */
	private int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_atteintionlist, null);
		
		mptlv = (PullToRefreshView)view.findViewById(R.id.attentionlistfr_ptlv);
		// Enables the pull-up footer so onFooterRefresh can load further pages.
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
		
		mlv = (ListView)view.findViewById(R.id.attentionlistfr_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),RentingDetailsActivity.class);
				// Sent under the key "houseid"; the position indexes mlist, so it has to match the
				// list the adapter currently shows.
				intent.putExtra("houseid", mlist.get(position).getHouseid());
				startActivity(intent);
			}
		});
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads page 1 each time the fragment resumes, so the list is rebuilt when returning
		// from another screen such as the details screen.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params = new RequestParams();
		SharedPreferences pr = getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE);
		// A missing stored user id falls back to 0, and that 0 is still sent.
		params.put("userid", pr.getInt("userid", 0));
		params.put("housetype", 1);
		params.put("pagenum", 1);
		client.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse, RentingListBean.class);
				// Replaces the list and builds a new adapter, so a resume discards any pages added
				// by earlier pull-ups.
				mlist = bean.getList();
				madapter = new RentingListAdapter(getActivity(), mlist);
				mlv.setAdapter(madapter);
				// Records the page the server reports, which the next pull-up adds 1 to.
				page = bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params = new RequestParams();
		SharedPreferences pr = getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE);
		params.put("userid", pr.getInt("userid", 0));
		params.put("housetype", 1);
		// Asks for the page after the last reported one, e.g. a stored page 1 sends pagenum 2.
		params.put("pagenum", page+1);
		client.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse, RentingListBean.class);
				List<RentingListItemBean> list = bean.getList();
				// Appends to the adapter's own list, then notifies it so the new rows are drawn.
				mlist.addAll(list);
				madapter.notifyDataSetChanged();
				page = bean.getPagenum();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Called after success or failure alike, so the footer spinner always stops.
				mptlv.onFooterRefreshComplete();
			}
		});
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params = new RequestParams();
		SharedPreferences pr = getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE);
		params.put("userid", pr.getInt("userid", 0));
		params.put("housetype", 1);
		// Same page-1 request as onResume, but also stops the header spinner when the request
		// finishes.
		params.put("pagenum", 1);
		client.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse, RentingListBean.class);
				mlist = bean.getList();
				madapter = new RentingListAdapter(getActivity(), mlist);
				mlv.setAdapter(madapter);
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
}
