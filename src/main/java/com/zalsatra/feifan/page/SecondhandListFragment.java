/*
 * Loads a list of second-hand houses from the server once the host activity is created and shows
 * it in a list view. onCreateView inflates the layout and keeps the list and pull-to-refresh
 * views. onActivityCreated, which runs after onCreateView, then posts the request, so mlv is
 * already set when changeview uses it. Gson turns the response into a SecondHandBean, and tapping
 * an item opens its details screen with the house id.
 */
package com.zalsatra.feifan.page;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalsatra.feifan.adapter.Second_house_adapter;
import com.zalsatra.feifan.bean.SecondHandBean;
import com.zalsatra.feifan.bean.SecondHandBean.SecondHandDetail;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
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
 * 二手房list页面  fragment
 */
@SuppressLint("NewApi")
public class SecondhandListFragment extends Fragment implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	private ListView mlv;
	private PullToRefreshView task_prv_refresh_view;
	private List<SecondHandDetail> list;
	private int houseid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("ddddd____onCreateView");
		View v = inflater.inflate(R.layout.fragment_rentlist, container, false);
		mlv = (ListView) v.findViewById(R.id.rentinglistdialog_lv);
		task_prv_refresh_view = (PullToRefreshView) v.findViewById(R.id.rentinglistdialog_ptlv);
		// Only the footer listener is registered here, so this line does not route header pulls to
		// onHeaderRefresh.
		task_prv_refresh_view.setOnFooterRefreshListener(this);

		return v;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		System.out.println("BBBBBBBBBBB____组");
		AsyncHttpClient client = new AsyncHttpClient(); 
		String url=getString(R.string.ip)+"feifanfangchan/house_es/list.action?";
		RequestParams params = new RequestParams();
		// The request always asks for page 0 of communities "14,15"; neither value comes from the
		// user.
		params.put("pagenum", 0);
		params.put("communityid", "14,15");
		client.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				System.out.println("ooooooooooo");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				Log.i("租房",mresponse);
				// Date fields in the response must match the yyyy-MM-dd pattern for Gson to parse
				// them.
				Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
				SecondHandBean bean = gson.fromJson(mresponse, SecondHandBean.class);
				list=bean.getList();
				changeview();		
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("失败","失败");
				// The callback can arrive after the fragment has left its activity; getActivity()
				// then returns null and no toast can be built.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	 
	}
	
	private void changeview() {

		// Each call replaces the adapter. The click listener reads from the list field, so it
		// always sees the list from the latest response.
		mlv.setAdapter(new Second_house_adapter(getActivity(), list));
		mlv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SecondHandDetail bean = list.get(position);
				// The id is kept in houseid and passed as the "id" extra for the details screen to
				// load.
				houseid = bean.getId();
				Intent intent = new Intent(getActivity(),SecondHandDetailsActivity.class);
				intent.putExtra("id", houseid);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 设置加载完，才能继续刷新
		task_prv_refresh_view.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// This marks the footer refresh as done straight away; no further page is requested.
		task_prv_refresh_view.onFooterRefreshComplete();

	}
}
