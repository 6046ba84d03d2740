/*
 * Shows rental houses inside the map bounds held by MainActivity, filtered by room, rent range,
 * sort and level, and sent as a JSON body to the house_cz list endpoint. onCreate resets the
 * filters and requests page 1, and onStart re-reads the bounds. Filter stores new filter values
 * and reloads page 1. A pull-down reloads page 1, and a pull-up requests the page after the stored
 * one and appends it. Every request builds the same JSON from the shared filter fields, bounds and
 * page. Only initList passes the total count back to MainActivity.
 */
package com.zalsatra.feifan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.RentingListAdapter;
import com.zalsatra.feifan.bean.RentingListBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RentingListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	
	private ListView mlv;
	
	/**
	 * Room filter sent as "room"; empty after a reset.
	 */
	private String mstrroom = "";
	
	/**
	 * Rent bounds sent as minmoney and maxmoney; -1 stands for no limit on that side.
	 */
	private int moneylow = -1;
	private int moneyhigh = -1;
	
	/**
	 * Sort code sent unchanged as "sort"; 1 after a reset.
	 */
	private int msort = 1;
	
	/**
	 * Last page number the server reported; a pull-up requests page + 1.
	 */
	private int page = 1;
	
	/**
	 * Viewport corners copied from MainActivity: southwest supplies the minimum longitude and
	 * latitude, and northeast the maximum, in every request.
	 */
	private LatLng northeast;
	private LatLng southwest;
	
	/**
	 * Adapter's list: replaced on page-1 loads, appended to on pull-up.
	 */
	private List<RentingListItemBean> mylist;
	
	private PullToRefreshView mptlv;
	
	/**
	 * Level filter sent as "level"; only Filter assigns it.
	 */
	private String mlevel = "";
	
	private RentingListAdapter myadapter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bounds must be set before initList, which reads their coordinates to build the JSON.
		northeast = MainActivity.getNortheast();
		southwest = MainActivity.getSouthwest();
		
		// Restores default filters and page before the first page-1 request.
		ReSetParams();
		initList(1);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_rentlist, container, false);
		
		mlv = (ListView)view.findViewById(R.id.rentinglistdialog_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mylist, which is the list the current adapter shows.
				int houseid = mylist.get(position).getHouseid();
				Intent intent = new Intent(getActivity(),RentingDetailsActivity.class);
				intent.putExtra("houseid", houseid);
				startActivity(intent);
			}
		});
		
		mptlv = (PullToRefreshView)view.findViewById(R.id.rentinglistdialog_ptlv);
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Re-reads the bounds on every start so later requests use the current map area; the list
		// itself is not reloaded here.
		northeast = MainActivity.getNortheast();
		southwest = MainActivity.getSouthwest();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/house_cz/list.action";

		JSONObject json = new JSONObject();
		try {
			// The corners become a box, e.g. southwest (lat 30.1, lng 120.0) and northeast (30.3,
			// 120.3) give minlng 120.0, maxlng 120.3, minlat 30.1, maxlat 30.3.
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("sort", msort);
			// Asks for the page after the stored one.
			json.put("pagenum", page+1);
			json.put("level", mlevel);
		} catch (JSONException e) {
			// A failed put is only logged; the request still goes out with whatever keys were
			// added.
			e.printStackTrace();
		}
		HttpEntity entity = null;
		try {
			// The body is UTF-8 encoded to match the charset declared in the content type passed
			// to post.
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// page+1+"" adds before converting, so a stored page 2 logs "3".
		Log.i("page", page+1+"");
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				RentingListBean bean  = gson.fromJson(mresponse, RentingListBean.class);
				// The page comes from the response, not from the value that was requested.
				page = bean.getPagenum();
				// Appends to the adapter's list in place, then notifies the adapter.
				mylist.addAll(bean.getList());
				myadapter.notifyDataSetChanged();
				Log.i("size", mylist.size()+"");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("列表", "失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the footer spinner always stops.
				mptlv.onFooterRefreshComplete();
			}
		});
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/house_cz/list.action";
		
		JSONObject json = new JSONObject();
		try {
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("sort", msort);
			json.put("pagenum", 1);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse, RentingListBean.class);
				page = bean.getPagenum();
				// A pull-down replaces the list and adapter, dropping pages added by earlier
				// pull-ups.
				mylist = bean.getList();
				myadapter = new RentingListAdapter(getActivity(), mylist);
				mlv.setAdapter(myadapter);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the header spinner whether the request succeeded or failed.
				mptlv.onHeaderRefreshComplete();
			}
		});
	}
	/**
	 * Stores the caller's filter values and reloads page 1 with them, e.g. low 0 and high 10100
	 * send minmoney -1 and maxmoney -1, while low 1500 and high 3000 are sent unchanged.
	 */
	public void Filter(String room, int low, int high, int sort, String level) {
		// 0 as the low bound and 10100 as the high bound mean "no limit" (-1)
		if (low == 0 ) {
			low = -1;
		}
		if (high == 10100) {
			high = -1;
		}
		mstrroom = room;
		moneylow = low;
		moneyhigh = high;
		msort = sort;
		mlevel = level;
		// A filter change always restarts at page 1, not at the stored page.
		initList(1);
	}
	
	/**
	 * Full reload at the given page, used for the first load and after filter changes; a failure
	 * shows a toast while the fragment is attached.
	 */
	private void initList(int pagenum){
		AsyncHttpClient client = new AsyncHttpClient();
		
		String url = getString(R.string.ip)+"feifanfangchan/house_cz/list.action";
		JSONObject json = new JSONObject();
		try {
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("sort", msort);
			json.put("pagenum", pagenum);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				System.out.println(mresponse);
				Gson gson = new Gson();
				RentingListBean bean = gson.fromJson(mresponse, RentingListBean.class);
				
				// totilcount arrives as a string and is parsed here; a non-numeric value throws
				// NumberFormatException inside this callback, before the list is replaced.
				int totilcount = Integer.parseInt(bean.getTotilcount());
				// Hands the total match count to MainActivity on each full reload.
				MainActivity.afterchanged(totilcount);
				
				page = bean.getPagenum();
				mylist = bean.getList();
				myadapter = new RentingListAdapter(getActivity(), mylist);
				mlv.setAdapter(myadapter);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Restores the defaults: no room filter, no rent limits, sort 1 and page 1.
	 */
	private void ReSetParams(){
		mstrroom = "";
		moneylow = -1;
		moneyhigh = -1;
		msort = 1;
		page = 1;
	}
}
