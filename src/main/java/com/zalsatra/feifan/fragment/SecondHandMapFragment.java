/*
 * Shows second-hand house listings as count markers on a Baidu map and opens a paged list dialog
 * for a clicked community. Each time the map finishes loading or moving, the visible bounds are
 * stored, passed to MainActivity, and initMarker posts them with the current filter fields to the
 * server, drawing one marker per returned community. Filter replaces the filter fields and reloads
 * markers, so marker loads and dialog requests share the same bounds and filters. A marker click
 * looks up its community id in markerlist and opens showListDialog, which loads page 1; pulling
 * the dialog's footer appends the following pages to the same list.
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
import com.zalsatra.feifan.adapter.SecondHandMapListAdapter;
import com.zalsatra.feifan.bean.MapBean;
import com.zalsatra.feifan.bean.MyBitmapDescriptorBean;
import com.zalsatra.feifan.bean.SecondHandMapBean;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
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

/**
 * Acts as both pull listeners of the dialog's PullToRefreshView; only the footer pull fetches
 * data.
 */
public class SecondHandMapFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private MapView mapview;
	private BaiduMap baidumap;
	/**
	 * Caches one marker icon per listing count, so communities with the same count reuse one
	 * bitmap instead of inflating a new view on every load. The stored community id is that of the
	 * first item seen with that count; only the bitmap is read back here.
	 */
	private HashMap<Integer, MyBitmapDescriptorBean> mhashmap = new HashMap<Integer, MyBitmapDescriptorBean>();


	private MapStatus mapstatus;
	/**
	 * Visible map corners, refreshed by the map-loaded and status-change callbacks and read by
	 * every request body.
	 */
	private LatLng northeast;
	private LatLng southwest;
	/**
	 * Pairs each added marker with its community id so a click can be mapped back. Entries are
	 * appended on every marker load and cleared with the map.
	 */
	private List<MarkerBean> markerlist = new ArrayList<MarkerBean>();// 处理点的绑定
	
	/**
	 * Rows of the open dialog's list: replaced when the first page arrives, appended to by footer
	 * loads, and indexed by click position.
	 */
	private List<SecondHandMapBean.SecondHandMapItemBean> maplist;
	private ListView mlv;
	private SecondHandMapListAdapter madapter;
	
	private String mstrroom = "";
	/**
	 * -1 is what gets sent when a bound is unset; Filter maps its own default values to it.
	 */
	private int moneylow =-1;
	private int moneyhigh = -1;
	private int areamin = -1;
	private int areamax = -1;
	private int characters = -1;
	
	/**
	 * Starts false, so the first load that returns a list draws onto the map without clearing
	 * anything.
	 */
	private boolean canclear = false;
	private TextView mtvname;
	private String mlevel ="";
	private String mstrfeatrue ="";
	private PullToRefreshView mptrv;
	/**
	 * Next page to request for the dialog's community: set to 1 when the dialog opens, then to the
	 * server's returned page plus one after each successful load.
	 */
	private int page; 
	private int communityid; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		// Runs in onCreate, before onCreateView inflates the layout that holds the map view.
		SDKInitializer.initialize(getActivity().getApplicationContext());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		
		View view =  inflater.inflate(R.layout.fragment_map, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here rather than in onCreateView because it reaches the map through getView(),
		// which returns the view only after onCreateView has returned.
		initView();
	}

	private void initView() {

		mapview = (MapView) getView().findViewById(R.id.fragment_mapview);
		baidumap = mapview.getMap();

		// Fixed starting center at zoom 14; the first marker load uses the bounds this view
		// produces.
		LatLng mlatlng  = new LatLng(30.837066,120.932443);
		MapStatus bstatus = new MapStatus.Builder().target(mlatlng).zoom(14)
				.build();
		MapStatusUpdate bmapstatusupdate = MapStatusUpdateFactory
				.newMapStatus(bstatus);

		baidumap.setMapStatus(bmapstatusupdate);

		// 监听事件
		baidumap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			// 此方法在地图加载成功后触发
			@Override
			public void onMapLoaded() {

				// 获取地图状态
				mapstatus = baidumap.getMapStatus();
				// 地图北东角的经纬度坐标
				northeast = mapstatus.bound.northeast;
				// 地图西南角的经纬度坐标
				southwest = mapstatus.bound.southwest;

				Log.i("地图", "northeast纬度" + northeast.latitude + "经度"
						+ northeast.longitude + "--------------southwest纬度"
						+ southwest.latitude + "经度" + southwest.longitude);
				
				// 将上下界传回MainActivity
				MainActivity.setLatLng(northeast, southwest);
				// The first marker load happens here, once real bounds exist.
				initMarker();
			}
		});

		// 标记绑定点
		baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {

				
				if (markerlist != null) {
					for (MarkerBean mb : markerlist) {

						// Compares by identity with the Marker object that addOverlay returned;
						// every matching entry opens a dialog.
						if (mb.getMarker() == arg0) {

							showListDialog(mb.getId());
						}
					}
				}
				// Returns true for every marker click, whether or not it matched.
				return true;
			}
		});
		// 监听此事件为了重新绑定标点
		baidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// 获取地图状态
				mapstatus = baidumap.getMapStatus();
				// 地图北东角的经纬度坐标
				northeast = mapstatus.bound.northeast;
				// 地图西南角的经纬度坐标
				southwest = mapstatus.bound.southwest;
				
				// 将上下界传回MainActivity
				MainActivity.setLatLng(northeast, southwest);

				// Each finished pan or zoom reloads markers for the new bounds; the previous
				// markers are removed only in the success handler, and only when canclear is set.
				initMarker();

			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {

			}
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

	private void initMarker() {
		
		
		// A new client is made per call; the post is asynchronous, so the handler below may run
		// after the map has moved again.
		AsyncHttpClient client = new AsyncHttpClient();
		
		String url =getString(R.string.ip)+ "feifanfangchan/house_es/displaymap.action";
		
		JSONObject json = new JSONObject();
		
		// 获取地图上下界
		Log.i("mstrroom", mstrroom);
		try {
			// Southwest supplies the minimum longitude and latitude, northeast the maximum.
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("minarea", areamin);
			json.put("maxarea", areamax);
			json.put("characters", mstrfeatrue);
			json.put("level", mlevel);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		HttpEntity entity = null;
		try {
			// utf-8 is a charset every Java platform must support, so this catch does not fire in
			// practice.
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {
					
					
					
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// 如果Activity已销毁则不处理
						if (getActivity() == null) {
							// Returning before any parsing keeps a detached fragment from
							// inflating views or reading resources.
							return;
						}
						// Map overlays and markerlist are cleared together, so click lookup only
						// searches markers drawn since the clear.
						if(canclear){
							if(baidumap!=null){
								baidumap.clear();							
								markerlist.clear();
							}
						}

						String mresponse = new String(arg2);

						Gson gson = new Gson();

						// The bytes were turned into a String with the platform default charset
						// before Gson maps them onto MapBean.
						MapBean bean = gson.fromJson(mresponse, MapBean.class);
						
						// 将获取到的筛选后的房源总数传回主Activity
						MainActivity.afterchanged(bean.getTotilcount());
						
						List<MapBean.DetailBean> list = bean.getDisplaylist();

						if (list != null) {

							for (MapBean.DetailBean item : list) {
								if (getActivity() == null) {
									// Skips the remaining items if the fragment detaches mid-loop,
									// because inflating the icon view needs the activity.
									continue;
								}
								BitmapDescriptor bmd = null;
								
								// 判断集合里是否已有该数量的图标，有则取出重复使用
								if(mhashmap.get(item.getCount()) == null){
									
									// Inflates the overlay layout, writes the count into it and
									// snapshots it as a bitmap; for example, the first item with
									// count 12 creates an icon showing 12, and any later item with
									// count 12 reuses it.
									View overlays = View.inflate(
											getActivity(),
											R.layout.layout_overlay,
											null);
									overlays.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									// 显示数量
									TextView tvcount = (TextView) overlays
											.findViewById(R.id.overlay_tv);

									tvcount.setText(item.getCount()+"");
									bmd  = BitmapDescriptorFactory
											.fromView(overlays);
									mhashmap.put(item.getCount(), new MyBitmapDescriptorBean(item.getCommunityid(), bmd));
								}else{
									bmd = mhashmap.get(item.getCount()).getBitmapdescriptor();
								}
									
								LatLng ll = new LatLng(item.getLat(), item.getLng());
 
								OverlayOptions overlays = new MarkerOptions().position(ll)
										.icon(bmd).zIndex(9).draggable(true);

								Marker marker = (Marker) baidumap.addOverlay(overlays);

								// Registers the marker so onMarkerClick can map it back to its
								// community id.
								markerlist.add(new MarkerBean(marker,item.getCommunityid()));
								
								
							}
							// Only a non-null list arms clearing for the next load. A failure
							// leaves the current markers on the map and clearing as it was.
							canclear = true;
						}else{
							canclear = false;
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// the markers drawn before stay on the map, so canclear stays as it was
					}
				});
	}

	// 显示点击后显示的dialog
	private void showListDialog(final int id) {
		// Each dialog starts at page 1 for the clicked community; communityid is kept so footer
		// loads can reuse it.
		page=1;
		communityid = id;

		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		// Dialog height is the screen height divided by 1.777…; for example, a 1920 px tall screen
		// gives 1080 px.
		int height = (int) (mDisplayMetrics.heightPixels / 1.7777777777777777);
		// 初始化
		View viewdlg = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_map, null);
		final ScreenDialog dlg = new ScreenDialog(getActivity(), viewdlg,
				R.style.dialog_map, height);
		dlg.show();
		
		mptrv = (PullToRefreshView) viewdlg.findViewById(R.id.mapdialog_ptrv);
		mptrv.setEnableFooterView(true);
		// This fragment handles both pulls: the header pull only ends its animation, the footer
		// pull loads the next page.
		mptrv.setOnHeaderRefreshListener(this);
		mptrv.setOnFooterRefreshListener(this);
		mlv = (ListView) viewdlg.findViewById(R.id.mapdialog_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The click position indexes maplist directly, so the adapter's rows must stay in
				// maplist order.
				int houseid = maplist.get(position).getHouseid();
				Intent intent = new Intent(getActivity(), SecondHandDetailsActivity.class);
				intent.putExtra("id", houseid);
				startActivity(intent);
			}
		});
		
		// 顶部小区名
		mtvname = (TextView) viewdlg.findViewById(R.id.mapdialog_tv);
		AsyncHttpClient client = new AsyncHttpClient();
		String url =getString(R.string.ip)+ "feifanfangchan/house_es/listbycomm.action";
		JSONObject json = new JSONObject();
		try
		{
			
			// Sends the same bounds and filters as the marker load plus the community id and page,
			// so the list matches the marker that was clicked.
			json.put("communityid", id);
			json.put("pagenum",page);
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("minarea", areamin);
			json.put("maxarea", areamax);
			json.put("characters", mstrfeatrue);
			json.put("level", mlevel);
		
		}catch(JSONException e){
			
			e.printStackTrace();
		}
		
		HttpEntity  entity = null;
		try
		{
			entity = new StringEntity(json.toString(), "utf-8");
			
		}catch(UnsupportedEncodingException e){
			
			e.printStackTrace();
		}
		
		
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);

				System.out.println(mresponse);
				Gson gson = new Gson();

				SecondHandMapBean bean = gson.fromJson(mresponse,
						SecondHandMapBean.class);

				// The first page replaces maplist and gets a fresh adapter; later pages are
				// appended by onFooterRefresh.
				maplist = bean.getList();
				madapter = new SecondHandMapListAdapter(getActivity(), maplist);
				mlv.setAdapter(madapter);
				
				mtvname.setText(bean.getCommunityname());
				
				// The next page comes from the page number the server sends back; for example, a
				// returned pagenum of 1 makes page 2.
				page = bean.getPagenum()+1;
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			
		});

	}

	public void Filter(String mstrroom, int moneylow, int moneyhigh,
			int areamin, int areamax, String mstrfeatrue, String mlevel) {
		
	
		int low = -1;
		// A low price of 0 and a high price of 10100 are both sent as -1, the same as unset; for
		// example, Filter(room, 0, 10100, …) sends minmoney -1 and maxmoney -1, while 500 and 3000
		// pass through unchanged. Area values are stored exactly as given.
		if(moneylow!=0){
			low = moneylow;
		}
		int high = -1;
		if(moneyhigh!=10100){
			high = moneyhigh;
		}
		this.mstrroom = mstrroom;
		this.moneylow = low;
		this.moneyhigh = high;
		this.areamin = areamin;
		this.areamax = areamax;
		this.mstrfeatrue = mstrfeatrue;
		this.mlevel = mlevel;
		// Reloads markers at the current bounds with the new filters; the list in an open dialog
		// is not fetched again.
		initMarker();

	}

	/**
	 * Links one drawn marker to the community id it represents.
	 */
	private class MarkerBean {
		private Marker marker;

		private int id;

		public MarkerBean(Marker marker, int id) {
			this.marker = marker;
			this.id = id;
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		// Requests page `page` for the community saved by showListDialog, using the current bounds
		// and filters.
		AsyncHttpClient client = new AsyncHttpClient();
		String url =getString(R.string.ip)+ "feifanfangchan/house_es/listbycomm.action";
		JSONObject json = new JSONObject();
		try
		{
			
			json.put("communityid", communityid);
			json.put("pagenum",page);
			json.put("minlng", southwest.longitude);
			json.put("maxlng", northeast.longitude);
			json.put("minlat", southwest.latitude);
			json.put("maxlat", northeast.latitude);
			json.put("room", mstrroom);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("minarea", areamin);
			json.put("maxarea", areamax);
			json.put("characters", mstrfeatrue);
			json.put("level", mlevel);
		
		}catch(JSONException e){
			
			e.printStackTrace();
		}
		
		HttpEntity  entity = null;
		try
		{
			entity = new StringEntity(json.toString(), "utf-8");
			
		}catch(UnsupportedEncodingException e){
			
			e.printStackTrace();
		}
		
		
		client.post(getActivity(), url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String mresponse = new String(arg2);

				System.out.println(mresponse);
				Gson gson = new Gson();

				SecondHandMapBean bean = gson.fromJson(mresponse,
						SecondHandMapBean.class);

				// When the list is null, page and maplist stay as they were, so the next pull asks
				// for the same page again.
				List<SecondHandMapBean.SecondHandMapItemBean> list = bean.getList();
			
				// 如果不为空，则更新页码并追加数据
				if(list!=null){
					page = bean.getPagenum()+1;
					maplist.addAll(list);
				}
				
				madapter.notifyDataSetChanged();
				
				mtvname.setText(bean.getCommunityname());
				
				
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if (arg2 != null) {
					System.out.println(new String(arg2));
				}
			}
			
			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so the footer's loading state ends
				// either way.
				mptrv.onFooterRefreshComplete();
			}
			
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull fetches nothing and completes at once.
		mptrv.onHeaderRefreshComplete();
		
	}
}
