/*
 * Shows the current user's viewing appointments, fetched from the server one page at a time, and
 * lets the user tick rows, select all, delete the ticked rows or open the time-booking screen for
 * a single ticked row. initData and the header pull load page 1 and replace both list and adapter,
 * while the footer pull asks for the next page and appends it. Selection lives in two places that
 * the handlers keep in step: each item's circle flag and the selectednum counter. The select-all
 * button is shown as on only while selectednum equals list.size().
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.OrderListAdapter;
import com.zalsatra.feifan.bean.OrderListBean;
import com.zalsatra.feifan.bean.OrderListBean.OrderListItemBean;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.zalsatra.feifan.view.PullToRefreshView.OnFooterRefreshListener;
import com.zalsatra.feifan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends Activity implements OnClickListener, OnItemClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private Button mbtselectall,mbttime,mbtdelete;
	private PullToRefreshView mptlv;
	private ListView mlv;
	private OrderListAdapter myadapter;
	private List<OrderListItemBean> list;
	boolean backgroundstate = false;
	private RelativeLayout not_be;
	private Button look_for;
	/**
	 * selectednum counts the items whose circle flag is true; it is compared with list.size() to
	 * decide the select-all state.
	 */
	private int sum = 0, selectednum = 0;
	/**
	 * Page number last returned by the server; the footer pull requests pagenum+1, so after page 3
	 * has loaded it asks for page 4.
	 */
	private int pagenum;
	/**
	 * Appointment ids sent to the delete endpoint, rebuilt on every delete click.
	 */
	private List<Integer> postlist;
	private boolean selectedall = false;
	/**
	 * The beans matching postlist, kept so the delete success handler removes exactly those
	 * objects from list.
	 */
	private List<OrderListItemBean> deletelist=new ArrayList<OrderListBean.OrderListItemBean>();

	private List<DemoBean> demoDatas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		// initView must run first because the response handler in initData sets the adapter on
		// mlv, which initView looks up.
		initView();
		initData();
		
	}

	private void initView() {
		mrlback=(RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mbtselectall=(Button) findViewById(R.id.orderactivity_bt_selectall);
		mbtselectall.setOnClickListener(this);
		mbttime=(Button) findViewById(R.id.orderlistactivity_bt_selecttime);
		mbttime.setOnClickListener(this);
		mbtdelete=(Button) findViewById(R.id.orderlistactivity_bt_delete);

		mbtdelete.setOnClickListener(this);
		mlv=(ListView) findViewById(R.id.orderlistactivity_lv);
		mlv.setOnItemClickListener(this);
		mtvtitle=(TextView) findViewById(R.id.title_tv_title);
		mtvtitle.setText("约看清单");
		mptlv=(PullToRefreshView) findViewById(R.id.orderlistactivity_ptlv);
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);
	}
	
	private void initData() {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/list.action?";
		RequestParams params=new RequestParams();
		// The user id comes from the "feifan" preferences and is 0 when none is stored.
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The counter belonged to the list being replaced, so it starts again from zero.
				selectednum=0;
				String mresponse=new String(responseBody);
				System.out.println(mresponse);
				Gson gson=new Gson();
				OrderListBean bean=gson.fromJson(mresponse, OrderListBean.class);
				pagenum=bean.getPagenum();
				list=bean.getList();
				// A new adapter is needed because list now points to a new object, and the old
				// adapter would keep showing the old one.
				myadapter=new OrderListAdapter(OrderListActivity.this, list);
				mlv.setAdapter(myadapter);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's checkbox is toggled directly and mirrored onto the bean's circle flag, so the
		// flag survives the adapter redrawing the row.
		CheckBox cb = (CheckBox) view.findViewById(R.id.orderlist_cb);
		cb.toggle();
		if (cb.isChecked()) {
			selectednum++;
			list.get(position).setCircle(true);
		} else {
			selectednum--;
			list.get(position).setCircle(false);
		}
		myadapter.notifyDataSetChanged();
		Log.i("num", selectednum + "    " + list.size());
		// With 3 rows, ticking the third takes selectednum to 3, which equals list.size(), so
		// select-all switches on; unticking any row switches it off.
		if (selectednum == list.size()) {
			mbtselectall.setBackgroundResource(R.drawable.check_all_true);
			selectedall = true;
		} else {
			mbtselectall.setBackgroundResource(R.drawable.check_all_false);
			selectedall = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			onBackPressed();
			break;
		case R.id.orderactivity_bt_selectall:
			// Select-all is a toggle: when everything is already selected it clears every flag and
			// sets the counter to 0, otherwise it flags every item and sets the counter to
			// list.size().
			if (selectedall) {
				mbtselectall.setBackgroundResource(R.drawable.check_all_false);
				selectedall = false;
				selectednum = 0;
				for (OrderListItemBean bean:list) {
					bean.setCircle(false);
				}
			} else {
				mbtselectall.setBackgroundResource(R.drawable.check_all_true);
				selectedall = true;
				selectednum = list.size();
				for (OrderListItemBean bean:list) {
					bean.setCircle(true);
				}
			}
			myadapter.notifyDataSetChanged();
			break;
		case R.id.orderlistactivity_bt_delete:
			// Only items with the circle flag set are collected, into both the id list and the
			// bean list, before the request is sent.
			if (selectednum>0) {
				postlist=new ArrayList<Integer>();
				deletelist.clear();
				for (OrderListItemBean bean : list) {
					if (bean.isCircle()) {
						deletelist.add(bean);
						postlist.add(bean.getAppoinmentid());
					}
				}
				DeleteList();

			}else {
				Toast.makeText(this, "请选择要清除的约看房源", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.orderlistactivity_bt_selecttime:
			// Only a count of exactly 1 opens the booking screen; 0 or more than 1 just shows a
			// toast.
			if (selectednum==0) {
				Toast.makeText(this, "请选择房源", Toast.LENGTH_SHORT).show();
			}
			if (selectednum>1) {
				Toast.makeText(this, "抱歉，只能选择一套房源", Toast.LENGTH_SHORT).show();
			}
			if (selectednum==1) {
				int appointmentid = 0;
				// With one item selected, this loop finds that single flagged bean, and its id is
				// passed as the "appointmentid" extra that OrderTimeActivity reads.
				for (OrderListItemBean bean : list) {
					if (bean.isCircle()) {
						appointmentid=bean.getAppoinmentid();
					}
				}
				Intent intent=new Intent(this,OrderTimeActivity.class);
				intent.putExtra("appointmentid", appointmentid);
				startActivity(intent);
			}
			break;
		}
	}
	private void DeleteList() {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/delete.action";
		JSONObject json=new JSONObject();
		// The body is a JSON object of the form {"userid":…, "list":[ids]}, sent as a UTF-8 JSON
		// entity rather than as form parameters.
		JSONArray jsonarray=new JSONArray(postlist);
		try {
			json.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
			json.put("list", jsonarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity=null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(this, url, entity,"application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				// The server answers with a bare integer, and only 1 removes the beans locally, so
				// any other reply leaves the list and selection unchanged.
				if (Integer.parseInt(mresponse.trim())==1) {
					list.removeAll(deletelist);
					myadapter.notifyDataSetChanged();
					// Every flagged item was in deletelist, so no remaining item is selected.
					selectednum=0;
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/list.action?";
		RequestParams params=new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		// The next page after the last one loaded.
		params.put("pagenum", pagenum+1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				OrderListBean bean=gson.fromJson(mresponse, OrderListBean.class);
				pagenum=bean.getPagenum();
				List<OrderListItemBean> addlist=bean.getList();
				// The new rows are appended to the same list object, so the existing adapter picks
				// them up through notifyDataSetChanged, and existing flags and selectednum are
				// kept.
				list.addAll(addlist);
				myadapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				mptlv.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/list.action?";
		RequestParams params=new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		params.put("pagenum", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Repeats initData's page-1 reload, and onFinish also ends the header loading
				// state.
				selectednum=0;
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				OrderListBean bean=gson.fromJson(mresponse, OrderListBean.class);
				pagenum=bean.getPagenum();
				list=bean.getList();
				myadapter=new OrderListAdapter(OrderListActivity.this, list);
				mlv.setAdapter(myadapter);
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
