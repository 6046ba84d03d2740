/*
 * Shows a paged list, with pull-to-refresh, fetched from the server's attention list endpoint for
 * the stored userid with housetype 3. onResume and the header refresh both load page 1 and replace
 * mlist and the adapter. The footer refresh requests the page after page, appends the results to
 * mlist and notifies the adapter. page holds the page number most recently reported by the server
 * and is shared by all three requests. Tapping an item opens NewHouseDetailsActivity with that
 * item's house id.
 */
package com.zalsatra.feifan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class NewHouseAttentionFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener
{
	private PullToRefreshView mptlv;
	private ListView mlv;
	private NewHouseListAdapter madapter;
	private List<NewHouseListBean.NewHouseListItemBean> mlist;

	/**
	 * Starts at 1 and is overwritten with the server's pagenum after each successful load. The
	 * footer asks for page + 1: after page 1 loads, it requests 2; if the server then reports 2,
	 * the next footer request asks for 3.
	 */
	private int page=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root is not given layout params from a
		// container.
		View view = inflater.inflate(R.layout.fragment_atteintionlist,null);
		mptlv = (PullToRefreshView) view.findViewById(R.id.attentionlistfr_ptlv);
			// The footer is enabled so pulling up triggers onFooterRefresh.
			mptlv.setEnableFooterView(true);
		//设置下拉刷新和上拉加载接口回调
		mptlv .setOnHeaderRefreshListener(this);
		mptlv .setOnFooterRefreshListener(this);
		mlv = (ListView) view.findViewById(R.id.attentionlistfr_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent intent = new Intent(getActivity(), NewHouseDetailsActivity.class);
				// The row position indexes into mlist to get the id passed as the "id" extra.
				intent.putExtra("id", mlist.get(position).getHouseid());
				startActivity(intent);
			}});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
			public void onResume() {
			super.onResume();
				// Each resume reloads page 1 and discards any appended pages. No onFinish is
				// needed here, because no refresh indicator is running.
				AsyncHttpClient client =new AsyncHttpClient();
				String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
				RequestParams params =new RequestParams();
				params.put("userid", getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0) );
				params.put("housetype", 3) ;
				params.put("pagenum", 1);
				client.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String mresponse = new String(arg2) ;
							Gson gson = new Gson();
							NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
							//获取实体
							mlist = bean.getList();
							 
							//设置适配器
							madapter = new NewHouseListAdapter(getActivity(), mlist);
							mlv.setAdapter(madapter);
							// Resets the paging position to what the server reports for this first
							// page.
							page=bean.getPagenum();
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
				});

}
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
			AsyncHttpClient client =new AsyncHttpClient();
			String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
			RequestParams params =new RequestParams();
			params.put("userid", getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0) );
			params.put("housetype", 3) ;
			// userid and housetype match the other two requests; only pagenum differs.
			params.put("pagenum", page+1);
			client.post(url, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after both success and failure, so the footer indicator always
					// stops.
					mptlv.onFooterRefreshComplete();
				}
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String mresponse = new String(arg2) ;
						Gson gson = new Gson();
						NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
						//获取实体
						List<NewHouseListBean.NewHouseListItemBean> list = bean.getList();
						// Appends to mlist, the list last handed to madapter, then notifies it.
						// mlist must already have been set by an earlier page-1 load.
						mlist.addAll(list);
						madapter.notifyDataSetChanged();
						// Advances page only on success, so a failed load is retried for the same
						// page number.
						page=bean.getPagenum();
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {}}); 
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// A pull from the top restarts at page 1 and builds a new adapter instead of appending.
		AsyncHttpClient client =new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/attention/list.action?";
		RequestParams params =new RequestParams();
		params.put("userid", getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0) );
		params.put("housetype", 3) ;
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the header indicator after both success and failure.
				mptlv.onHeaderRefreshComplete();
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2) ;
					Gson gson = new Gson();
					NewHouseListBean bean = gson.fromJson(mresponse, NewHouseListBean.class);
					//获取实体
					mlist = bean.getList();
					 
					//设置适配器
					madapter = new NewHouseListAdapter(getActivity(), mlist);
					mlv.setAdapter(madapter);
					page=bean.getPagenum();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {}}); 
	}

}
