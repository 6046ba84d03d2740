/*
 * Shows the logged-in user's followed entries of house type 2 in a pull-to-refresh list, opening a
 * detail screen when an entry is tapped. onResume and the header pull both post for page 1 and
 * replace the list and adapter, while the footer pull asks for the page after the stored one and
 * appends to the same list. The user id comes from the "feifan" shared preferences, defaulting to
 * 0. page holds the last page number the server returned and is the only state kept between loads.
 */
package com.zalsatra.feifan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.SecondHandListAdapter;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class SecondHandAttentionFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView mptlv;
	private ListView mlv;
	private SecondHandListAdapter madapter;
	private List<SecondHandListBean.SecondHandListItemBean> mlist;
	/**
	 * Last page number the server reported; a footer pull requests page + 1.
	 */
	private int page=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_atteintionlist, null);
		mptlv=(PullToRefreshView) view.findViewById(R.id.attentionlistfr_ptlv);
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
		mlv=(ListView) view.findViewById(R.id.attentionlistfr_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(),SecondHandDetailsActivity.class);
				// The house id goes in the "id" extra that SecondHandDetailsActivity is started
				// with.
				intent.putExtra("id", mlist.get(position).getHouseid());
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
		// Runs on every resume, including a return from the detail screen, so the list goes back
		// to page 1 and any appended pages are dropped.
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params=new RequestParams();
		params.put("userid", getActivity().getSharedPreferences("feifan", Activity.MODE_PRIVATE).getInt("userid", 0));
		params.put("housetype", 2);
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse=new String(arg2);
				Gson gson=new Gson();
				SecondHandListBean bean=gson.fromJson(mresponse, SecondHandListBean.class);
				mlist = bean.getList();
				madapter=new SecondHandListAdapter(getActivity(), mlist);
				mlv.setAdapter(madapter);
				// The server's pagenum is stored as it stands, e.g. 1 after this load, so the next
				// footer pull asks for 2.
				page=bean.getPagenum();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params=new RequestParams();
		params.put("userid", getActivity().getSharedPreferences("feifan", Activity.MODE_PRIVATE).getInt("userid", 0));
		params.put("housetype", 2);
		// Example: after page 2 has loaded, page is 2 and this asks for 3; if the request fails,
		// page stays 2 and the next pull asks for 3 again.
		params.put("pagenum", page+1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success and failure alike, so the footer spinner always stops.
				mptlv.onFooterRefreshComplete();
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse=new String(arg2);
				Gson gson=new Gson();
				SecondHandListBean bean=gson.fromJson(mresponse, SecondHandListBean.class);
				List<SecondHandListBean.SecondHandListItemBean> list = bean.getList();
				// Appends to the list the current adapter holds, so an earlier page-1 load must
				// have set mlist and madapter.
				mlist.addAll(list);
				madapter.notifyDataSetChanged();
				page=bean.getPagenum();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params=new RequestParams();
		params.put("userid", getActivity().getSharedPreferences("feifan", Activity.MODE_PRIVATE).getInt("userid", 0));
		params.put("housetype", 2);
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				mptlv.onHeaderRefreshComplete();
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse=new String(arg2);
				Gson gson=new Gson();
				SecondHandListBean bean=gson.fromJson(mresponse, SecondHandListBean.class);
				// Same page-1 load as onResume, but it also stops the header spinner when the
				// request finishes.
				mlist = bean.getList();
				madapter=new SecondHandListAdapter(getActivity(), mlist);
				mlv.setAdapter(madapter);
				page=bean.getPagenum();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}
}
