/*
 * Shows rental listings as count markers on a Baidu map and opens a paged list of the houses
 * behind a tapped marker. Each time the map finishes loading or moving, the visible bounds are
 * stored, passed to MainActivity.setLatLng, and initMarker posts them with the current filters to
 * fetch marker positions. Filter updates the room, price and level filters and reloads the markers
 * the same way. Tapping a marker calls showListDialog, which opens a dialog and loads page 1 for
 * that community. Footer pulls in the dialog then fetch further pages with the same bounds and
 * filters, sharing page and communityid with the dialog.
 */
package com.zalsatra.feifan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.RentingMapListAdapter;
import com.zalsatra.feifan.bean.MapBean;
import com.zalsatra.feifan.bean.MapDetailBean;
import com.zalsatra.feifan.bean.MapItemBean;
import com.zalsatra.feifan.bean.MyBitmapDescriptorBean;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.ScreenDialog;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RentingMapFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Set in initView and forwarded the fragment's pause, resume and destroy events, so initView
	 * must have run before any of those are relayed.
	 */
	private MapView mapview;
	private BaiduMap baidumap;
	/**
	 * Caches one marker icon per listing count, so every marker showing the same number reuses one
	 * bitmap, built from one inflated overlay view. The community id stored with it is the one
	 * whose item first produced that count.
	 */
	private HashMap<Integer,MyBitmapDescriptorBean> mhashmap=new HashMap<Integer, MyBitmapDescriptorBean>();
	/**
	 * Links each drawn marker to its community id, so a marker tap can be turned into a community
	 * for the list dialog; it is cleared together with the map.
	 */
	private List<MarkerBean> markerlist=new ArrayList<MarkerBean>();
	private MapStatus mapstatus;
	/**
	 * Corners of the visible area, refreshed on every map load or move and sent as the min/max
	 * lat/lng bounds of every request; they stay null until the map has loaded.
	 */
	private LatLng northeast;
	private LatLng southwest;
	private String mstrroom="";
	/**
	 * The price bounds start at -1, and Filter turns its "no limit" inputs into -1, so an
	 * unfiltered request always sends -1.
	 */
	private int moneylow=-1;
	private int moneyhigh=-1;
	/**
	 * False until a load has drawn markers. The next successful load clears the map first only
	 * when the last one that answered drew something; a failed load changes nothing on the map.
	 */
	private boolean canclear=false;
	private String mlevel="";
	/**
	 * Next page for the list dialog: showListDialog resets it to 1, and each successful load sets
	 * it to the server's pagenum plus one.
	 */
	private int page;
	private int communityid;
	private PullToRefreshView mptrv;
	private ListView mlv;
	private List<MapItemBean> maplist;
	private RentingMapListAdapter madapter;
	private TextView mtvname;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized here, before onCreateView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getActivity().getApplicationContext());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_map, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		//获取地图控件引用 
		mapview=(MapView) getView().findViewById(R.id.fragment_mapview);
		//获取百度地图
		baidumap=mapview.getMap();
		// Initial camera: this fixed center at zoom 14; the real bounds only become known in the
		// onMapLoaded callback below.
		LatLng center=new LatLng(30.837066,120.932443);
		MapStatus mMapStatus=new MapStatus.Builder().target(center).zoom(14).build();
		MapStatusUpdate msu=MapStatusUpdateFactory.newMapStatus(mMapStatus);
		baidumap.setMapStatus(msu);
		//地图加载完毕
		baidumap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Bounds can only be read once the map has loaded and laid out; the first marker
				// load starts here, so the bounds are set before initMarker reads them.
				mapstatus=baidumap.getMapStatus();
				northeast=mapstatus.bound.northeast;
				southwest=mapstatus.bound.southwest;
				MainActivity.setLatLng(northeast,southwest);
				initMarker();
			}
		});
		//设置marker监听
		baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Markers are compared by reference against those stored when they were added;
				// returning true consumes the tap.
				if(markerlist!=null){
					for(MarkerBean bean:markerlist){
						if(bean.getMarker()==marker){
							showListDialog(bean.getId());
						}
					}
				}
				return true;
			}
		});
		//设置地图状态监听
		baidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapstatus) {}
			@Override
			public void onMapStatusChangeFinish(MapStatus mapstatus) {
				// The callback parameter is also named mapstatus and hides the field, so the field
				// is written through RentingMapFragment.this.
				RentingMapFragment.this.mapstatus=baidumap.getMapStatus();
				northeast=RentingMapFragment.this.mapstatus.bound.northeast;
				southwest=RentingMapFragment.this.mapstatus.bound.southwest;
				MainActivity.setLatLng(northeast,southwest);
				initMarker();
			}
			@Override
			public void onMapStatusChange(MapStatus mapstatus) {}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		mapview.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		mapview.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
	}
	/**
	 * 显示地图点对应的小区列表
	 */
	private void showListDialog(int id) {
		page=1;
		communityid=id;
		DisplayMetrics mDisplayMetrics=getResources().getDisplayMetrics();
		// Dialog height is a fixed fraction of the screen height, e.g. 1920 px tall gives
		// (int)(1920/1.7777777777777777) = 1080 px.
		int height=(int) (mDisplayMetrics.heightPixels/1.7777777777777777);
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_map, null);
		ScreenDialog dialog=new ScreenDialog(getActivity(), view, R.style.dialog_map, height);
		dialog.show();
		mptrv=(PullToRefreshView) view.findViewById(R.id.mapdialog_ptrv);
		mptrv.setEnableFooterView(true);
		mptrv.setOnHeaderRefreshListener(this);
		mptrv.setOnFooterRefreshListener(this);
		mlv=(ListView) view.findViewById(R.id.mapdialog_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// maplist is the list the adapter shows, since footer loads append to that same
				// list, so a position always indexes the tapped row.
				int houseid=maplist.get(position).getHouseid();
				Intent intent=new Intent(getActivity(),RentingDetailsActivity.class);
				intent.putExtra("houseid", houseid);
				startActivity(intent);
			}
		});
		mtvname=(TextView) view.findViewById(R.id.mapdialog_tv);
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_cz/listbycomm.action";
		JSONObject json=new JSONObject();
		try {
			json.put("communityid", id);
			json.put("pagenum", page);
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity=null;
		try {
			entity=new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse=new String(arg2);
				Gson gson=new Gson();
				MapDetailBean bean=gson.fromJson(mresponse, MapDetailBean.class);
				// Replaces the dialog's list and adapter; Footer loads later append to this
				// maplist and notify madapter, so they rely on this first load having succeeded.
				maplist=bean.getList();
				madapter=new RentingMapListAdapter(getActivity(), maplist,bean.getCount());
				mlv.setAdapter(madapter);
				mtvname.setText(bean.getCommunityname());
				// If the server answers pagenum 1, the next footer request asks for page 2.
				page=bean.getPagenum()+1;
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_cz/listbycomm.action?";
		JSONObject json=new JSONObject();
		try {
			json.put("communityid", communityid);
			json.put("pagenum", page);
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity=null;
		try {
			entity=new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse=new String(arg2);
				System.out.println(mresponse);
				Gson gson=new Gson();
				MapDetailBean bean=gson.fromJson(mresponse, MapDetailBean.class);
				List<MapItemBean> list = bean.getList();
				// A null list leaves page where it was, so the next pull asks for the same page
				// again.
				if(list!=null){
					page=bean.getPagenum()+1;
					maplist.addAll(list);
					madapter.notifyDataSetChanged();
				}
				mtvname.setText(bean.getCommunityname());
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
			@Override
			public void onFinish() {
				// onFinish runs after success and after failure, so the footer spinner always
				// stops.
				mptrv.onFooterRefreshComplete();
			}
		});
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling the header only stops its spinner; the list is not reloaded.
		mptrv.onHeaderRefreshComplete();
	}
	public void Filter(String room, int low, int high, String level) {
		// A low bound of 0 and a high bound of exactly 10100 are both sent as -1, the same value
		// the fields start with; other values pass through unchanged.
		if(low==0){
			low=-1;
		}
		if(high==10100){
			high=-1;
		}
		mstrroom=room;
		moneylow=low;
		moneyhigh=high;
		mlevel=level;
		initMarker();
	}
	/**
	 * Posts the stored bounds and filters and redraws all markers from the answer. Each success
	 * reports the total to MainActivity.afterchanged and adds one marker per item at its lat/lng.
	 */
	private void initMarker() {
		AsyncHttpClient client =new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/house_cz/displaymap.action";
		JSONObject json=new JSONObject();
		try {
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity=null;
		try {
			entity=new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Answers that arrive after the fragment has lost its activity are dropped,
				// because inflating overlay views needs that activity.
				if(getActivity()!=null){
					if(canclear){
						if(baidumap!=null){
							baidumap.clear();
							markerlist.clear();
						}
					}
					String mresponse=new String(arg2);
					Log.i("map", mresponse);
					Gson gson=new Gson();
					MapBean bean=gson.fromJson(mresponse, MapBean.class);
					MainActivity.afterchanged(bean.getTotilcount());
					List<MapBean.DetailBean> list = bean.getDisplaylist();
					if(list!=null){
						for(MapBean.DetailBean item:list){
							BitmapDescriptor bitmapDescriptor;
							// Example: two communities with count 5 inflate the overlay once; the
							// second marker takes the cached bitmap.
							if(mhashmap.get(item.getCount())==null){
								View view=View.inflate(getActivity(), R.layout.layout_overlay, null);
								view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
								TextView mtv=(TextView) view.findViewById(R.id.overlay_tv);
								mtv.setText(item.getCount()+"");
								bitmapDescriptor= BitmapDescriptorFactory.fromView(view);
								mhashmap.put(item.getCount(), new MyBitmapDescriptorBean(item.getCommunityid(),bitmapDescriptor));
							}else{
								bitmapDescriptor=mhashmap.get(item.getCount()).getBitmapdescriptor();
							}
							LatLng latlng=new LatLng(item.getLat(), item.getLng());
							// zIndex 9 draws these markers above overlays with a lower zIndex.
							OverlayOptions option = new MarkerOptions().position(latlng).icon(bitmapDescriptor).zIndex(9).draggable(true); 
							//显示气泡
							Marker marker=(Marker) baidumap.addOverlay(option);
							markerlist.add(new MarkerBean(marker,item.getCommunityid()));
						}
						canclear=true;
					}else{
						// When the list is null no markers are drawn, and the next success does
						// not clear the map.
						canclear=false;
					}
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// the markers drawn before stay on the map, so canclear stays as it was
			}
		});
	}
	/**
	 * Pairs one map marker with its community id for the tap lookup.
	 */
	private class MarkerBean{
		private Marker marker;
		private int id;
		public MarkerBean(Marker marker,int id){
			this.marker=marker;
			this.id=id;
		}
		public Marker getMarker() {
			return marker;
		}
		public void setMarker(Marker marker) {
			this.marker = marker;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
	}
	
}
