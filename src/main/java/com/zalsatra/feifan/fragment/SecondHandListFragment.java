/*
 * Shows a paged list of second-hand listings inside the map area held by MainActivity. Each list
 * is fetched by POSTing a JSON filter to the list.action endpoint and parsing the reply with Gson.
 * initList loads a given page and rebuilds the adapter, and the pull-down header refresh does the
 * same for page 1. The pull-up footer refresh asks for page+1 and appends to the same list. All
 * three build their request from shared fields: the map corners, the filter values set by Filter,
 * and the page counter that each successful reply overwrites with the server's pagenum. The
 * corners must be read from MainActivity before any request, since every request body dereferences
 * them.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.SecondHandListAdapter;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.bean.SecondHandListBean.SecondHandListItemBean;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.zalsatra.feifan.view.PullToRefreshView.OnFooterRefreshListener;
import com.zalsatra.feifan.view.PullToRefreshView.OnHeaderRefreshListener;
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

/**
 * Acts as its own header and footer listener for the pull-to-refresh layout wired up in
 * onCreateView.
 */
public class SecondHandListFragment extends Fragment implements OnHeaderRefreshListener,OnFooterRefreshListener{

		//地图搜索范围
		private LatLng northeast;
		private LatLng southwest;

			//下拉刷新&&上拉加载布局
			private PullToRefreshView mptlv;
			private ListView mlv;

			/**
			 * Rows shown by the adapter. A full load replaces this list and a footer load appends
			 * to it. It is also used to map a clicked position to a house id.
			 */
			private List<SecondHandListItemBean>mylist;
				/**
				 * Last page number the server reported; the footer load requests the page after
				 * it.
				 */
				private int page=1;
				private String mstrroom="";
				/**
				 * -1 is the default sent for each numeric bound, set here and again by
				 * ReSetParams.
				 */
				private int moneylow=-1;
				private int moneyhigh=-1;
				private int areamin=-1;
				private int areamax=-1;
				private String characters="";
				private int msort=1;
				private String mlevel="";
			
			/**
			 * Built on each successful full load; footer loads reuse it and only notify it.
			 */
			private SecondHandListAdapter myadapter=null;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Corners are read before initList, which builds minlng/maxlng/minlat/maxlat from them.
		northeast=MainActivity.getNortheast();
		southwest=MainActivity.getSouthwest();
		// Starts from default filters and loads page 1 as soon as the fragment is created.
		ReSetParams();
		initList(1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_rentlist, container,false);
		
		mlv=(ListView)view.findViewById(R.id.rentinglistdialog_lv);
		mlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent=new Intent(getActivity(),SecondHandDetailsActivity.class);
				// Position indexes mylist, which is the same list the adapter holds, so footer
				// appends keep positions aligned.
				intent.putExtra("id", mylist.get(position).getHouseid());
				startActivity(intent);
			}
		});
		
		mptlv=(PullToRefreshView)view.findViewById(R.id.rentinglistdialog_ptlv);
		// Turns on the pull-up footer so onFooterRefresh can fetch further pages.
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
		// Refreshes the corners so later refreshes and filters use the current map area; this does
		// not reload the list by itself.
		northeast=MainActivity.getNortheast();
		southwest=MainActivity.getSouthwest();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_es/list.action";
		JSONObject json = new JSONObject();
		try {
	            // Southwest supplies the minimum longitude and latitude and northeast the maximum,
	            // forming the search box.
	            json.put("minlng",southwest.longitude);
	            json.put("maxlng",northeast.longitude);
	            json.put("minlat", southwest.latitude);
	            json.put("maxlat", northeast.latitude);
	            json.put("minmoney", moneylow);
	            json.put("maxmoney", moneyhigh);
	            json.put("room", mstrroom);
	            json.put("minarea", areamin);
	            json.put("maxarea", areamax);
	            json.put("characters", characters);
	            json.put("sort", msort);
	            // Asks for the page after the last one loaded, e.g. page 1 sends pagenum 2. page
	            // itself only changes when a reply arrives.
	            json.put("pagenum", page+1);
	            json.put("level", mlevel);
	    } catch (JSONException e) {
	            e.printStackTrace();
	    }
		HttpEntity entity=null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Log.i("page",(page+1)+"");
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				SecondHandListBean secondhand=gson.fromJson(mresponse, SecondHandListBean.class);
				
				// Takes the server's page number rather than counting locally. A failed request
				// leaves page unchanged, so the next pull asks for the same page again.
				page=secondhand.getPagenum();	
				// Appending in place to the adapter's list and notifying keeps the scroll
				// position, unlike setting a new adapter.
				mylist.addAll(secondhand.getList());
				
				myadapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the footer indicator is cleared either way.
				mptlv.onFooterRefreshComplete();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}
	
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_es/list.action";
		JSONObject json = new JSONObject();
		try {
	            json.put("minlng",southwest.longitude);
	            json.put("maxlng",northeast.longitude);
	            json.put("minlat", southwest.latitude);
	            json.put("maxlat", northeast.latitude);
	            json.put("minmoney", moneylow);
	            json.put("maxmoney", moneyhigh);
	            json.put("room", mstrroom);
	            json.put("minarea", areamin);
	            json.put("maxarea", areamax);
	            json.put("characters", characters);
	            json.put("sort", msort);
	            // A header refresh restarts from page 1 with the current filters.
	            json.put("pagenum", 1);
	            json.put("level", mlevel);
	    } catch (JSONException e) {
	            e.printStackTrace();
	    }
		HttpEntity entity=null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				SecondHandListBean secondhand=gson.fromJson(mresponse, SecondHandListBean.class);
				
				page=secondhand.getPagenum();	
				// Replaces the list and sets a new adapter, dropping any pages appended by footer
				// loads.
				mylist=secondhand.getList();
				
				myadapter = new SecondHandListAdapter(getActivity(),mylist);
				mlv.setAdapter(myadapter);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, clearing the header indicator either way.
				mptlv.onHeaderRefreshComplete();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.i("列表","失败");
			}
		});
	}

	//初始化列表
	private void initList(int pagenum) {
		
		// Loads the given page as a fresh list. Unlike the two refresh handlers, it reports the
		// total count to MainActivity.
		AsyncHttpClient client = new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_es/list.action";
		JSONObject json = new JSONObject();
		try {
	            json.put("minlng",southwest.longitude);
	            json.put("maxlng",northeast.longitude);
	            json.put("minlat", southwest.latitude);
	            json.put("maxlat", northeast.latitude);
	            json.put("minmoney", moneylow);
	            json.put("maxmoney", moneyhigh);
	            json.put("room", mstrroom);
	            json.put("sort", msort);
	            json.put("minarea", areamin);
	            json.put("maxarea", areamax);
	            json.put("characters", characters);
	            json.put("pagenum", pagenum);
	            json.put("level", mlevel);
	    } catch (JSONException e) {
	            e.printStackTrace();
	    }
		HttpEntity entity=null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				System.out.println(mresponse);
				Gson gson=new Gson();
				SecondHandListBean secondhand=gson.fromJson(mresponse, SecondHandListBean.class);
				// Passes the reply's total count to MainActivity before the list is replaced.
				MainActivity.afterchanged(secondhand.getTotilcount());
				page=secondhand.getPagenum();	
				mylist=secondhand.getList();
				myadapter = new SecondHandListAdapter(getActivity(),mylist);
				mlv.setAdapter(myadapter);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				
			}
		});
	}
	
	/**
	 * Stores the new filter values and reloads page 1 with them; each argument replaces the
	 * matching field.
	 */
	public void Filter(String mstrroom,int moneylow,int moneyhigh, int areamin, int areamax,String characters,int sort,String level){
		
		// A lower money bound of 0 is sent as -1, the same value used when no filter is set.
		if(moneylow==0){
			moneylow=-1;
		}
		// An upper bound of 10100 is also sent as -1, e.g. Filter("",0,10100,...) sends minmoney
		// -1 and maxmoney -1.
		if(moneyhigh==10100){
			moneyhigh=-1;
		}
		this.mstrroom=mstrroom;
		this.moneylow=moneylow;
		this.moneyhigh=moneyhigh;
		this.areamin=areamin;
		this.areamax=areamax;
		this.characters=characters;
		msort=sort;
		this.mlevel=level;
		initList(1);
	}
	
	/**
	 * Sets page to 1, the room and characters strings to empty, the four numeric bounds to -1 and
	 * sort to 1.
	 */
	private void ReSetParams(){
		page=1;
		mstrroom="";
		moneylow=-1;
		moneyhigh=-1;
		areamin=-1;
		areamax=-1;
		characters="";
		msort=1;
	}
}
