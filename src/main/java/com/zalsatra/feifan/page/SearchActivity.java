/*
 * Searches house listings by keyword and filter and shows the paged results in a pull-to-refresh
 * list, in either a rental mode or a second-hand mode. The intent's "from" extra picks the mode: 1
 * uses the rental endpoint, the rental adapter and the rental details screen, and any other value
 * uses the second-hand ones. A keyboard search, a filter OK and a header pull all fetch page 1 and
 * replace both the list and its adapter. A footer pull asks for the stored page plus one and
 * appends to the list already shown, so it depends on an earlier successful fetch. The filter
 * dialog writes the shared fields for room, sort, level, price, area and features, and every later
 * request reads them.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.RentingListAdapter;
import com.zalsatra.feifan.adapter.SecondHandListAdapter;
import com.zalsatra.feifan.bean.RentingListBean;
import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.bean.SecondHandListBean.SecondHandListItemBean;
import com.zalsatra.feifan.details.RentingDetailsActivity;
import com.zalsatra.feifan.details.SecondHandDetailsActivity;
import com.zalsatra.feifan.view.PullToRefreshView;
import com.zalsatra.feifan.view.PullToRefreshView.OnFooterRefreshListener;
import com.zalsatra.feifan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.zalsatra.feifan.view.SeekBarPressure;
import com.zalsatra.feifan.view.SeekBarPressure.OnSeekBarChangeListener;
import com.zalsatra.feifan.view.SeekBarPressureArea;
import com.zalsatra.feifan.view.SeekBarPressurePrice;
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
 * Handles clicks on the back and filter views and listens for the list's header and footer pulls;
 * each of these callbacks branches on from.
 */
public class SearchActivity extends Activity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private RelativeLayout mrlback;
	private ImageView mbtfilter;
	private EditText met;

	/**
	 * Mode read once in onCreate: 1 selects every rental path, and any other value, including the
	 * default 0 when the extra is absent, selects the second-hand paths.
	 */
	private int from;

	private PullToRefreshView mptlv;
	private ListView mlv;
	private RentingListAdapter rentingadapter;
	private List<RentingListItemBean> rentinglist;
	private SecondHandListAdapter secondadapter;
	private List<SecondHandListBean.SecondHandListItemBean> secondlist;

	/**
	 * The page number the server's last successful reply reported. A footer pull requests page +
	 * 1, and a header pull or a new search overwrites it with the reply's pagenum.
	 */
	private int page = 1;

	// 对话框

	double heightdivisor = 1.2;

	// dialog-entire
	private String mstrroom = "";
	/**
	 * Sort code sent as "sort". The dialog's OK handlers set it to 1 through 4 from the sort radio
	 * group, or to 1 when nothing is checked.
	 */
	private int sort = 1;
	/**
	 * Single-quoted building types joined by commas, for example '多层','别墅' when two toggles are
	 * on. The empty string means no type was chosen.
	 */
	private String mstrlevel = "";

	private int feature = -1;
	/**
	 * Price bounds sent as minmoney and maxmoney. They stay -1 until an OK handler copies the
	 * price bar's low and high values into them.
	 */
	private int moneylow = -1;
	private int moneyhigh = -1;

	/**
	 * Area bounds, sent only by second-hand requests. They stay -1 until the second-hand OK
	 * handler reads the area bar.
	 */
	private int areamin = -1;
	private int areamax = -1;

	/**
	 * Feature boxes of the current second-hand dialog. They are reassigned each time that dialog
	 * is built, so the listeners and the OK and reset handlers always read the newest dialog's
	 * boxes.
	 */
	private CheckBox mcb1;
	private CheckBox mcb2;
	private CheckBox mcb3;
	private CheckBox mcb4;
	private CheckBox mcb5;
	private CheckBox mcb6;
	private CheckBox mcb7;
	private CheckBox mcb8;

	/**
	 * Number of feature boxes currently checked, kept by the box listeners so the limit of three
	 * can be enforced. filter() sets it back to 0 each time a new dialog is built.
	 */
	private int count = 0;

	/**
	 * Numbers of the checked feature boxes joined by commas, for example "2,5". Only the
	 * second-hand requests send it, as "characters".
	 */
	private String mstrfeature = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// The mode is fixed here for the activity's life; every later branch reads this field.
		from = getIntent().getIntExtra("from", 0);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mrlback = (RelativeLayout) findViewById(R.id.searchactivity_rl_back);
		mrlback.setOnClickListener(this);

		mbtfilter = (ImageView) findViewById(R.id.searchactivity_bt_filter);
		mbtfilter.setOnClickListener(this);

		met = (EditText) findViewById(R.id.searchactivity_et);
		
		// Only the keyboard's search action is consumed. Any other action returns false so the
		// default editor handling still runs.
		met.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					// A blank keyword shows a toast and sends no request. A search started from
					// the filter dialog has no such check and may send an empty name.
					if (!met.getText().toString().isEmpty()) {
						search();
					} else {
						Toast.makeText(SearchActivity.this, "请输入要搜索的内容", Toast.LENGTH_SHORT)
								.show();
					}
					// Returning true for the search action, whether or not a request was sent,
					// stops the IME from handling the action again.
					result = true;
					break;
				}
				return result;
			}
		});

		mptlv = (PullToRefreshView) findViewById(R.id.searchactivity_ptlv);
		// The footer must be enabled for the list to call onFooterRefresh, which loads the next
		// page.
		mptlv.setEnableFooterView(true);
		mptlv.setOnHeaderRefreshListener(this);
		mptlv.setOnFooterRefreshListener(this);

		mlv = (ListView) findViewById(R.id.searchactivity_lv);
		// Positions index straight into the list that backs the current adapter. The list must
		// therefore be the one the adapter was built with, which every success handler keeps true.
		mlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (from == 1) {
					int houseid = rentinglist.get(position).getHouseid();
					Intent intent = new Intent(SearchActivity.this,
							RentingDetailsActivity.class);
					intent.putExtra("houseid", houseid);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SearchActivity.this,
							SecondHandDetailsActivity.class);
					// The second-hand details screen takes its id under the key "id", while the
					// rental screen uses "houseid".
					intent.putExtra("id", secondlist.get(position).getHouseid());
					startActivity(intent);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchactivity_rl_back:
			onBackPressed();
			break;
		case R.id.searchactivity_bt_filter:
			filter();
			break;
		default:
			break;
		}
	}

	/**
	 * Single entry point for a fresh page-1 search in the current mode. It is used by the keyboard
	 * action and by both filter OK buttons.
	 */
	private void search() {
		if (from == 1) {
			rentSearch();
		} else {
			secondSearch();
		}
	}

	private void rentSearch() {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_cz/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		// The rental body carries the price, room, level, sort and keyword. It has no area or
		// feature fields, so those filters affect only second-hand requests.
		JSONObject json = new JSONObject();
		try {
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("level", mstrlevel);
			json.put("sort", sort);
			// A new search always starts at page 1, whatever page was loaded before.
			json.put("pagenum", 1);
			json.put("name", met.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The post is asynchronous. The handlers below run later, and they change page, the list
		// and the adapter only when the request succeeds.
		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The reply bytes are decoded with the platform default charset and then
						// mapped onto the rental list bean by Gson.
						String mresponse = new String(responseBody);

						Gson gson = new Gson();
						RentingListBean bean = gson.fromJson(mresponse,
								RentingListBean.class);
						// Stores the page the server reports, so the next footer pull asks for the
						// page after it.
						page = bean.getPagenum();
						rentinglist = bean.getList();
						rentingadapter = new RentingListAdapter(
								SearchActivity.this, rentinglist);
						// A new adapter replaces the old one, so results from an earlier search
						// are dropped rather than merged.
						mlv.setAdapter(rentingadapter);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure the list, the adapter and page all keep their earlier values;
						// only a toast is shown.
						Toast.makeText(SearchActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** The second-hand search's JSON body: the keyword, the filter and the page asked for. */
	private HttpEntity secondEntity(int pagenum) {
		// Builds the body from the current field values at call time, so a filter change applies
		// to the next request. JSON errors are printed and the keys already added are kept.
		JSONObject json = new JSONObject();
		try {
			json.put("minarea", areamin);
			json.put("maxarea", areamax);
			json.put("characters", mstrfeature);
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("level", mstrlevel);
			json.put("sort", sort);
			json.put("pagenum", pagenum);
			json.put("name", met.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If the utf-8 encoding is unavailable the exception is printed and null is returned as
		// the entity.
		return entity;
	}

	private void secondSearch() {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_es/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		// Page 1, the same as the rental search. The second-hand body adds the area bounds and the
		// feature string.
		HttpEntity entity = secondEntity(1);

		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String mresponse = new String(responseBody);

						Gson gson = new Gson();
						SecondHandListBean bean = gson.fromJson(mresponse,
								SecondHandListBean.class);
						// As in the rental branch, the reported page drives the next footer pull,
						// and the new adapter below discards earlier results.
						page = bean.getPagenum();
						secondlist = bean.getList();
						secondadapter = new SecondHandListAdapter(
								SearchActivity.this, secondlist);
						mlv.setAdapter(secondadapter);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(SearchActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Loads the next page in the current mode. The existing list and adapter must already exist,
	 * because the handlers append to them.
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		if (from == 1) {
			rentFooterRefresh(view);
		} else {
			secondFooterRefresh(view);
		}
	}

	private void rentFooterRefresh(final PullToRefreshView view) {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_cz/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject json = new JSONObject();
		try {
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("level", mstrlevel);
			json.put("sort", sort);
			// Example: after a search whose reply reported pagenum 1, this requests 2. The reply's
			// pagenum then becomes page, so the next pull asks for 3.
			json.put("pagenum", page + 1);
			json.put("name", met.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {

					// onFinish runs after either success or failure, so the footer spinner is
					// always stopped even when the request fails.
					@Override
					public void onFinish() {
						super.onFinish();
						mptlv.onFooterRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String mresponse = new String(responseBody);
						System.out.println(mresponse);

						Gson gson = new Gson();
						RentingListBean bean = gson.fromJson(mresponse,
								RentingListBean.class);
						page = bean.getPagenum();
						// Appends to the list the adapter already holds, so notifyDataSetChanged
						// is enough to show the new rows without building a new adapter.
						rentinglist.addAll(bean.getList());
						rentingadapter.notifyDataSetChanged();
					}

					// A failed pull leaves page unchanged, so the next footer pull asks for the
					// same page again.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	private void secondFooterRefresh(final PullToRefreshView view) {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_es/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		// Same next-page rule as the rental branch: page + 1 goes into the second-hand body.
		HttpEntity entity = secondEntity(page + 1);

		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
						mptlv.onFooterRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String mresponse = new String(responseBody);
						System.out.println(mresponse);

						Gson gson = new Gson();
						SecondHandListBean bean = gson.fromJson(mresponse,
								SecondHandListBean.class);
						page = bean.getPagenum();
						// Appends to secondlist, the list the current secondadapter wraps, then
						// refreshes that adapter in place.
						secondlist.addAll(bean.getList());
						secondadapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * A header pull reruns the page-1 search for the current mode and replaces the results, just
	 * as a new search does.
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		if (from == 1) {
			rentHeaderRefresh(view);
		} else {
			secondHeaderRefresh(view);
		}
	}

	private void rentHeaderRefresh(final PullToRefreshView view) {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_cz/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject json = new JSONObject();
		try {
			json.put("minmoney", moneylow);
			json.put("maxmoney", moneyhigh);
			json.put("room", mstrroom);
			json.put("level", mstrlevel);
			json.put("sort", sort);
			// A header pull always goes back to page 1; page is then reset from the reply.
			json.put("pagenum", 1);
			json.put("name", met.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
						// Stops the header spinner on both success and failure.
						mptlv.onHeaderRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String mresponse = new String(responseBody);
						System.out.println(mresponse);

						Gson gson = new Gson();
						RentingListBean bean = gson.fromJson(mresponse,
								RentingListBean.class);
						page = bean.getPagenum();
						// Replaces the list and builds a new adapter, the same way rentSearch
						// does.
						rentinglist = bean.getList();
						rentingadapter = new RentingListAdapter(
								SearchActivity.this, rentinglist);
						mlv.setAdapter(rentingadapter);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	private void secondHeaderRefresh(final PullToRefreshView view) {
		String url = (getString(R.string.ip))
				+ "feifanfangchan/house_es/search.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		// Page 1 with the current filters and keyword, the same body as secondSearch.
		HttpEntity entity = secondEntity(1);

		client.post(SearchActivity.this, url, entity,
				"application/json;charset=UTF-8", new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				mptlv.onHeaderRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String mresponse = new String(responseBody);

				Gson gson = new Gson();
				SecondHandListBean bean = gson.fromJson(mresponse,
						SecondHandListBean.class);
				page = bean.getPagenum();
				secondlist = bean.getList();
				secondadapter = new SecondHandListAdapter(SearchActivity.this,
						secondlist);
				mlv.setAdapter(secondadapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Builds and shows a fresh filter dialog for the current mode. Its values are copied into the
	 * fields only when OK is tapped, and close leaves them as they were.
	 */
	private void filter() {
		// The dialog below inflates new boxes, so the running count starts again from zero.
		count = 0;
		if (from == 1) {

			DisplayMetrics mDisplayMetrics = this.getResources()
					.getDisplayMetrics();
			// The dialog is 1/1.2 of the screen height. For example, a 1920-pixel-tall screen
			// gives (int) 1600.0 = 1600 pixels.
			final int height = (int) (mDisplayMetrics.heightPixels / heightdivisor);

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.dialog_rentingmap_filtrate,
					null);

			final ScreenDialog dialog = new ScreenDialog(this, view,
					R.style.enregister_dialog, height);
			dialog.show();

			RelativeLayout mrlsorttitle = (RelativeLayout) view
					.findViewById(R.id.rentingdialog_rl_sorttitle);
			mrlsorttitle.setVisibility(View.VISIBLE);

			RelativeLayout mrlsort = (RelativeLayout) view
					.findViewById(R.id.rentingdialog_rl_sort);
			mrlsort.setVisibility(View.VISIBLE);

			Button close = (Button) view.findViewById(R.id.close);
			Button ok = (Button) view.findViewById(R.id.ok);

			final RadioGroup mrgtype = (RadioGroup) view
					.findViewById(R.id.rentingdialog_rg_type);
			final RadioGroup mrgsort = (RadioGroup) view
					.findViewById(R.id.rentingdialog_rg_sort);
			Button mbtreset = (Button) view
					.findViewById(R.id.rentingdialog_bt_reset);

			final ToggleButton mtbmultilayer = (ToggleButton) view
					.findViewById(R.id.rentingdialog_tb_multilayer);
			final ToggleButton mtbhighrise = (ToggleButton) view
					.findViewById(R.id.rentingdialog_tb_highrise);
			final ToggleButton mtbsmallhighrise = (ToggleButton) view
					.findViewById(R.id.rentingdialog_tb_smallhighrise);
			final ToggleButton mtbcompound = (ToggleButton) view
					.findViewById(R.id.rentingdialog_tb_compound);
			final ToggleButton mtbvilla = (ToggleButton) view
					.findViewById(R.id.rentingdialog_tb_villa);

			final SeekBarPressure mseekbarpressure = (SeekBarPressure) view
					.findViewById(R.id.rentingdialog_seekbaripressure);
			// The listener does nothing; the bar's values are read only when OK is tapped, through
			// getLowValue and getHighValue.
			mseekbarpressure
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBarPressure seekBar,
								double progressLow, double progressHigh,
								int mprogressLow, int mprogressHigh,
								double max, double min) {
						}

					});

			// Clears the dialog's widgets and mstrlevel at once. mstrroom, sort and the price
			// fields keep their old values until OK rewrites them from the cleared widgets.
			mbtreset.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mrgtype.clearCheck();

					mrgsort.clearCheck();

					mseekbarpressure.resetSeekBar();

					mtbmultilayer.setChecked(false);
					mtbhighrise.setChecked(false);
					mtbsmallhighrise.setChecked(false);
					mtbcompound.setChecked(false);
					mtbvilla.setChecked(false);
					mstrlevel = "";
				}
			});

			// Dismisses without copying anything, so the previous filter stays in effect.
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Copies every dialog choice into the shared fields, closes the dialog and runs a new
			// page-1 search.
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Each room button maps to a fixed room string, and no selection maps to "".
					// An unrecognised id falls into default and leaves mstrroom unchanged.
					switch (mrgtype.getCheckedRadioButtonId()) {
					case R.id.rentingdialog_rb_oneroom:
						mstrroom = "一室";
						break;
					case R.id.rentingdialog_rb_tworoom:
						mstrroom = "两室";
						break;
					case R.id.rentingdialog_rb_threeroom:
						mstrroom = "三室";
						break;
					case R.id.rentingdialog_rb_fourroom:
						mstrroom = "四室";
						break;
					case View.NO_ID:
						mstrroom = "";
						break;
					default:
						break;
					}

					// No selection falls back to sort code 1, the same code as the default button.
					switch (mrgsort.getCheckedRadioButtonId()) {
					case R.id.rentingdialog_rb_default:
						sort = 1;
						break;
					case R.id.rentingdialog_rb_fromlow:
						sort = 2;
						break;
					case R.id.rentingdialog_rb_fromhigh:
						sort = 3;
						break;
					case R.id.rentingdialog_rb_fromtime:
						sort = 4;
						break;
					case View.NO_ID:
						sort = 1;
						break;
					default:
						break;
					}

					// The level string is rebuilt from nothing, so toggles turned off since the
					// last OK are dropped.
					mstrlevel = "";

					if (mtbmultilayer.isChecked()) {
						mstrlevel += "'多层',";
					}
					if (mtbhighrise.isChecked()) {
						mstrlevel += "'高层',";
					}
					if (mtbsmallhighrise.isChecked()) {
						mstrlevel += "'小高层',";
					}
					if (mtbcompound.isChecked()) {
						mstrlevel += "'复式',";
					}
					if (mtbvilla.isChecked()) {
						mstrlevel += "'别墅',";
					}

					// Removes the trailing comma. For example, "'多层','别墅'," becomes "'多层','别墅'";
					// when no toggle is on the string stays empty.
					if (mstrlevel.length() > 0) {
						mstrlevel = mstrlevel.substring(0,
								mstrlevel.length() - 1);
					}

					// The price bar's values replace the -1 defaults from this point on.
					moneylow = mseekbarpressure.getLowValue();
					moneyhigh = mseekbarpressure.getHighValue();

					dialog.dismiss();

					search();
				}

			});
		} else {

			// Second-hand dialog. It adds the eight feature boxes, which are limited to three, and
			// an area bar alongside the price bar.
			DisplayMetrics mDisplayMetrics = this.getResources()
					.getDisplayMetrics();
			final int height = (int) (mDisplayMetrics.heightPixels / heightdivisor);

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.dialog_secondhand_filtrate,
					null);

			final ScreenDialog dialog = new ScreenDialog(this, view,
					R.style.enregister_dialog, height);
			dialog.show();

			Button close = (Button) view.findViewById(R.id.close);
			Button ok = (Button) view.findViewById(R.id.ok);
			Button empty = (Button) view
					.findViewById(R.id.secondhanddialog_bt_reset);

			final RadioGroup mrgtype = (RadioGroup) view
					.findViewById(R.id.secondhanddialog_rg_type);

			// These boxes are stored in fields so the listeners and the OK and reset handlers
			// below all act on this dialog's boxes.
			mcb1 = (CheckBox) view.findViewById(R.id.secondhand_cb1);
			mcb2 = (CheckBox) view.findViewById(R.id.secondhand_cb2);
			mcb3 = (CheckBox) view.findViewById(R.id.secondhand_cb3);
			mcb4 = (CheckBox) view.findViewById(R.id.secondhand_cb4);
			mcb5 = (CheckBox) view.findViewById(R.id.secondhand_cb5);
			mcb6 = (CheckBox) view.findViewById(R.id.secondhand_cb6);
			mcb7 = (CheckBox) view.findViewById(R.id.secondhand_cb7);
			mcb8 = (CheckBox) view.findViewById(R.id.secondhand_cb8);

			// Unchecking below, from inside the listener, does not fire it again, so count is
			// left as it is.
			mcb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// At most three of the eight feature boxes may stay checked, and count
						// tracks how many are. Example: with three checked, a fourth tap is
						// unchecked again and count stays 3.
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb1.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			// Boxes 2 to 8 repeat box 1's rule: each raises count, or unchecks itself and shows a
			// toast once three boxes are already checked.
			mcb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb2.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb3.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb4.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb5.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb6.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb6.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb7.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb7.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});
			mcb8.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (count < 3) {
							count++;
						} else {
							Toast.makeText(SearchActivity.this, "特色最多选三项", Toast.LENGTH_SHORT)
									.show();
							mcb8.setChecked(false);
						}
					} else {
						count--;
					}
				}
			});

			RelativeLayout mrlsorttitle = (RelativeLayout) view
					.findViewById(R.id.secondhanddialog_rl_sorttitle);
			mrlsorttitle.setVisibility(View.VISIBLE);

			RelativeLayout mrlsort = (RelativeLayout) view
					.findViewById(R.id.secondhanddialog_rl_sort);
			mrlsort.setVisibility(View.VISIBLE);

			final RadioGroup mrgsort = (RadioGroup) view
					.findViewById(R.id.secondhanddialog_rg_sort);

			
			final ToggleButton mtbmultilayer = (ToggleButton) view
					.findViewById(R.id.secondhanddialog_tb_multilayer);
			final ToggleButton mtbhighrise = (ToggleButton) view
					.findViewById(R.id.secondhanddialog_tb_highrise);
			final ToggleButton mtbsmallhighrise = (ToggleButton) view
					.findViewById(R.id.secondhanddialog_tb_smallhighrise);
			final ToggleButton mtbcompound = (ToggleButton) view
					.findViewById(R.id.secondhanddialog_tb_compound);
			final ToggleButton mtbvilla = (ToggleButton) view
					.findViewById(R.id.secondhanddialog_tb_villa);

			// 价格
			final SeekBarPressurePrice mseekbarpressure = (SeekBarPressurePrice) view
					.findViewById(R.id.secondhandialog_seekbaripressure_price);
			// Both bar listeners do nothing; the OK handler reads the bars' values directly.
			mseekbarpressure
					.setOnSeekBarChangeListener(new SeekBarPressurePrice.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(
								SeekBarPressurePrice seekBar,
								double progressLow, double progressHigh,
								int mprogressLow, int mprogressHigh,
								double max, double min) {
						}
					});

			// 面积
			final SeekBarPressureArea mseekbarpressurearea = (SeekBarPressureArea) view
					.findViewById(R.id.secondhandialog_seekbaripressure_area);
			mseekbarpressurearea
					.setOnSeekBarChangeListener(new SeekBarPressureArea.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(
								SeekBarPressureArea seekBar,
								double progressLow, double progressHigh,
								int mprogressLow, int mprogressHigh,
								double max, double min) {

						}
					});

			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Copies the room, sort, level, feature, price and area choices into the fields, then
			// searches again from page 1.
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The same room mapping as the rental dialog, with these dialog's own button
					// ids. No selection clears the room.
					switch (mrgtype.getCheckedRadioButtonId()) {
					case R.id.secondhanddialog_rb_oneroom:
						mstrroom = "一室";
						break;
					case R.id.secondhanddialog_rb_tworoom:
						mstrroom = "二室";
						break;
					case R.id.secondhanddialog_rb_threeroom:
						mstrroom = "三室";
						break;
					case R.id.secondhanddialog_rb_fourroom:
						mstrroom = "四室";
						break;
					case View.NO_ID:
						mstrroom = "";
						break;
					default:
						break;
					}

					switch (mrgsort.getCheckedRadioButtonId()) {
					case R.id.secondhanddialog_rb_default:
						sort = 1;
						break;
					case R.id.secondhanddialog_rb_fromlow:
						sort = 2;
						break;
					case R.id.secondhanddialog_rb_fromhigh:
						sort = 3;
						break;
					case R.id.secondhanddialog_rb_fromtime:
						sort = 4;
						break;
					case View.NO_ID:
						sort = 1;
						break;
					default:
						break;
					}

					// The level string is rebuilt and trimmed exactly as in the rental OK handler.
					mstrlevel = "";

					if (mtbmultilayer.isChecked()) {
						mstrlevel += "'多层',";
					}
					if (mtbhighrise.isChecked()) {
						mstrlevel += "'高层',";
					}
					if (mtbsmallhighrise.isChecked()) {
						mstrlevel += "'小高层',";
					}
					if (mtbcompound.isChecked()) {
						mstrlevel += "'复式',";
					}
					if (mtbvilla.isChecked()) {
						mstrlevel += "'别墅',";
					}

					if (mstrlevel.length() > 0) {
						mstrlevel = mstrlevel.substring(0,
								mstrlevel.length() - 1);
					}

					// 特色

					mstrfeature = "";
					// Box numbers are appended in box order. For example, boxes 2 and 5 checked
					// give "2,5," before the trim below, and "2,5" after it.
					if (mcb1.isChecked()) {
						mstrfeature = mstrfeature + "1" + ",";
					}
					if (mcb2.isChecked()) {
						mstrfeature = mstrfeature + "2" + ",";
					}
					if (mcb3.isChecked()) {
						mstrfeature = mstrfeature + "3" + ",";
					}
					if (mcb4.isChecked()) {
						mstrfeature = mstrfeature + "4" + ",";
					}
					if (mcb5.isChecked()) {
						mstrfeature = mstrfeature + "5" + ",";
					}
					if (mcb6.isChecked()) {
						mstrfeature = mstrfeature + "6" + ",";
					}
					if (mcb7.isChecked()) {
						mstrfeature = mstrfeature + "7" + ",";
					}
					if (mcb8.isChecked()) {
						mstrfeature = mstrfeature + "8" + ",";
					}

					// When count reports no checked box, the feature string is cleared whatever
					// the boxes show.
					if (count == 0) {
						mstrfeature = "";
					}

					// Removes the trailing comma left by the last appended number.
					if (mstrfeature.length() > 0) {
						mstrfeature = mstrfeature.substring(0,
								mstrfeature.length() - 1);
					}

					// The price values come from the price bar; the area bar's values go to
					// areamin and areamax below.
					moneylow = mseekbarpressure.getLowValue();
					moneyhigh = mseekbarpressure.getHighValue();

					// The area bar's values are stored as the area bounds.
					areamax = mseekbarpressurearea.getHighValue();
					areamin = mseekbarpressurearea.getLowValue();

					dialog.dismiss();
					search();
				}

			});

			// Clears the room choice, both bars, the toggles and every feature box, along with the
			// level and feature strings; the sort choice is not touched here.
			empty.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					mrgtype.clearCheck();

					mseekbarpressure.resetSeekBar();

					mseekbarpressurearea.resetSeekBar();

					mtbmultilayer.setChecked(false);
					mtbhighrise.setChecked(false);
					mtbsmallhighrise.setChecked(false);
					mtbcompound.setChecked(false);
					mtbvilla.setChecked(false);

					mcb1.setChecked(false);
					mcb2.setChecked(false);
					mcb3.setChecked(false);
					mcb4.setChecked(false);
					mcb5.setChecked(false);
					mcb6.setChecked(false);
					mcb7.setChecked(false);
					mcb8.setChecked(false);

					mstrfeature = "";

					mstrlevel = "";
					
					// Set to 0 so the count matches the boxes, which are all unchecked now.
					count = 0;
				}
			});
		}
	}
}
