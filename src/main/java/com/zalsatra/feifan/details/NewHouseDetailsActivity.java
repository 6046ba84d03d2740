/*
 * Loads one new-house listing from the server using the "id" intent extra and the user id kept in
 * the "feifan" preferences, then fills the gallery, the text fields and the floor-plan list from
 * the JSON reply. Clicks on the page lead to following or unfollowing the house, adding it to the
 * viewing list, a loan calculator dialog, the comment screen and the order list. Following,
 * booking and the order list require the "logined" preference flag; without it the login screen
 * opens instead. The image lists and the follow flag stay empty or false until the asynchronous
 * reply arrives, and later click handlers read them.
 */
package com.zalsatra.feifan.details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.DetailsViewPagerAdapter;
import com.zalsatra.feifan.adapter.NewHouseDetailsTypeListAdapter;
import com.zalsatra.feifan.bean.NewHouseDetailsBean;
import com.zalsatra.feifan.dialog.SeeHouseDialog;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.page.CommentActivity;
import com.zalsatra.feifan.page.ImageActivity;
import com.zalsatra.feifan.page.InputDialog;
import com.zalsatra.feifan.page.LoanCalculation;
import com.zalsatra.feifan.page.ScreenDialog;
import com.zalsatra.feifan.view.ListViewForScrollView;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NewHouseDetailsActivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ScrollView msv;
	private ViewPager mvp;
	private TextView mtvvpselected, mtvcommunityname, mtvaverageprice,mtvcommentcommunityname,
			mtvtype, mtvproperty, mtvtotalnumber, mtvcoveringarea, mtvbuildingarea,
			mtvdeveloper, mtvcomment, mtvintroduction, mtvopen, mtvtitle;
	private Button mbtcalculator,mbtseehouse;
	private RelativeLayout mrlfocus, mrlopen,mrlback,mrlorderlist;
	private ImageView mivfocus;
	private ListViewForScrollView mlv;
	/**
	 * Picture URLs for the pager, and one image per floor-plan item in list order; both stay null
	 * until the detail reply is parsed.
	 */
	private List<String> mpciturelist, mtypelist;
	/**
	 * Loan rate read from preferences each time the calculator opens; it is both shown and passed
	 * to the calculation.
	 */
	private double rate;
	/**
	 * backgroundstate is true while the user follows this house; it picks which follow request is
	 * sent. isopen is true while the introduction shows all its lines.
	 */
	private boolean backgroundstate,isopen=false;
	private LinearLayout  mllcomment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhousedetails);
		initView();
		initData();
	}

	private void initView() {
		msv = (ScrollView) findViewById(R.id.sv_new_home_details);
		// Starts the page at the top, since the scroll view could otherwise open scrolled to a
		// nested list.
		msv.smoothScrollTo(0, 0);
		mllcomment=(LinearLayout) findViewById(R.id.new_home_comment);
		mllcomment.setOnClickListener(this);
		mivfocus = (ImageView) findViewById(R.id.newhousedetails_iv_focus);
		mrlback = (RelativeLayout) findViewById(R.id.detailtitle_rl);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.detailtitle_tv_title);
		mvp = (ViewPager) findViewById(R.id.viewPager);
		// Registers this activity so the "current/total" counter follows the pager.
		mvp.setOnPageChangeListener(this);
		mtvvpselected = (TextView) findViewById(R.id.viewpager_tv);
		mtvcommunityname = (TextView) findViewById(R.id.newhousedetails_tv_communityname);
		mtvaverageprice = (TextView) findViewById(R.id.newhousedetails_tv_averageprice);
		mrlfocus = (RelativeLayout) findViewById(R.id.newhousedetails_rl_focus);
		mrlfocus.setOnClickListener(this);
		mbtcalculator = (Button) findViewById(R.id.newhousedetails_bt_calculator);
		mbtcalculator.setOnClickListener(this);
		mtvtype = (TextView) findViewById(R.id.newhousedetails_tv_type);
		mtvproperty = (TextView) findViewById(R.id.newhousedetails_tv_property);
		mtvtotalnumber = (TextView) findViewById(R.id.newhousedetails_tv_totalnumber);
		mtvcoveringarea = (TextView) findViewById(R.id.newhousedetails_tv_coveringarea);
		mtvbuildingarea = (TextView) findViewById(R.id.newhousedetails_tv_buildingarea);
		mtvdeveloper = (TextView) findViewById(R.id.newhousedetails_tv_developer);
		mtvcommentcommunityname=(TextView) findViewById(R.id.newhousedetails_tv_commentcommunityname);
		mtvcomment = (TextView) findViewById(R.id.newhousedetails_tv_comment);
		mtvintroduction = (TextView) findViewById(R.id.newhousedetails_tv_introduction);
		mrlopen = (RelativeLayout) findViewById(R.id.newhousedetails_rl_open);
		mrlopen.setOnClickListener(this);
		mbtseehouse=(Button) findViewById(R.id.newhousedetails_bt_seehouse);
		mbtseehouse.setOnClickListener(this);
		mlv = (ListViewForScrollView) findViewById(R.id.newhousedetails_lv);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has no rows until the reply sets its adapter, so mtypelist is always
				// filled by the time a row can be clicked.
				Intent intent = new Intent(NewHouseDetailsActivity.this,
						ImageActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("size", mtypelist.size());
				// The cast holds because onSuccess always builds mtypelist as an ArrayList.
				intent.putStringArrayListExtra("list", (ArrayList<String>) mtypelist);
				startActivity(intent);
			}
		});
		mtvopen = (TextView) findViewById(R.id.newhousedetails_tv_open);
		mrlorderlist=(RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		mrlorderlist.setOnClickListener(this);
	}

	private void initData() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/house_new/selectone.action?";
		RequestParams params = new RequestParams();
		// Both ids default to 0 when the extra or the stored user id is missing.
		params.put("id", getIntent().getIntExtra("id", 0));
		params.put("userid", getSharedPreferences("feifan", MODE_PRIVATE)
				.getInt("userid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				System.out.println(mresponse);
				NewHouseDetailsBean bean = gson.fromJson(mresponse,
						NewHouseDetailsBean.class);
				Log.i("size", bean.getZshx().size() + "");
				mpciturelist = bean.getPictures();
				mtypelist = new ArrayList<String>();
				// Keeps the same order as getZshx(), so a row position in the list indexes the
				// matching image here.
				for (NewHouseDetailsBean.NewHouseTypeItemBean item : bean.getZshx()) {
					mtypelist.add(item.getImage());
				}
				mvp.setAdapter(new DetailsViewPagerAdapter(
						NewHouseDetailsActivity.this, mpciturelist));
				// Resets the counter to the first page; with 5 pictures it reads "1/5".
				mtvvpselected.setText("1/" + mpciturelist.size());
				// Mirrors the server's follow flag in both the icon and backgroundstate, so the
				// next tap sends the opposite request.
				if (bean.isIsattention()) {
					mivfocus.setBackgroundResource(R.drawable.attention_true);
					backgroundstate=true;
				}else{
					mivfocus.setBackgroundResource(R.drawable.attention_false);
					backgroundstate=false;
				}
				if (bean.isIsappointment()) {
					mbtseehouse.setBackgroundResource(R.drawable.i_want_see_home);
					mbtseehouse.setText("我要看房");
				}else {
					// A false appointment flag disables the button. This works only because
					// initView already ran: setOnClickListener makes a view clickable again, so
					// calling it after this line would undo it.
					mbtseehouse.setClickable(false);
					mbtseehouse.setBackgroundResource(R.drawable.home_false);
					mbtseehouse.setText("已加入约看清单");
				}
				// The house name fills the title bar, the header and the comment section.
				mtvtitle.setText(bean.getHouses());
				mtvcommunityname.setText(bean.getHouses());
				mtvcommentcommunityname.setText(bean.getHouses());
				mtvaverageprice.setText(bean.getJmoney() + "元/㎡");
				mtvtype.setText(bean.getProperty());
				mtvproperty.setText(bean.getProperty_right() + "年");
				mtvtotalnumber.setText(bean.getHouse_total() + "");
				mtvcoveringarea.setText(bean.getConstruction_area() + "");
				mtvbuildingarea.setText(bean.getArea() + "");
				mtvdeveloper.setText(bean.getDevelopers());
				mtvcomment.setText(bean.getAssessment());
				mtvintroduction.setText(bean.getXmjs());
				mlv.setAdapter(new NewHouseDetailsTypeListAdapter(
						NewHouseDetailsActivity.this, bean.getZshx()));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(NewHouseDetailsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Opens a viewing dialog two thirds of the screen tall; a 1920 px high screen gives 1920 / 1.5
	 * = 1280 px.
	 */
	private void see_house_dialog() {
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		int height = (int) (mDisplayMetrics.heightPixels / 1.5);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_see_home, null);
		ScreenDialog dialog = new ScreenDialog(this, view,
				R.style.enregister_dialog, height);
		dialog.show();
		Button immediately_subscribe_bt = (Button) view
				.findViewById(R.id.immediately_subscribe_bt);
		immediately_subscribe_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(NewHouseDetailsActivity.this,
						OrderListActivity.class);
				startActivity(in);
				// Finishing after starting the order list means Back from there skips this details
				// page.
				finish();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page events can arrive before the reply fills the picture list, so the counter updates
		// only after that.
		if (mpciturelist != null) {
			// The pager index is zero-based; selecting index 2 of 5 pictures shows "3/5".
			mtvvpselected.setText((arg0 + 1) + "/" + mpciturelist.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newhousedetails_rl_focus:
			if (getSharedPreferences("feifan", MODE_PRIVATE).getBoolean(
					"logined", false)) {
				// Sends the current state: true means the house is already followed, so the
				// request asks to cancel the follow.
				if (backgroundstate) {
					Focus(true);
				} else {
					Focus(false);
				}
			} else {
				Intent login = new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			break;
		case R.id.newhousedetails_bt_calculator:
			toCalculatorShow();
			break;
		case R.id.new_home_comment:
			Intent comment=new Intent(this, CommentActivity.class);
			comment.putExtra("houseid", getIntent().getIntExtra("id", 0));
			// Type 3 is the same house type sent when adding this house to the viewing list.
			comment.putExtra("housetype", 3);
			startActivity(comment);
			break;
		case R.id.newhousedetails_rl_open:
			// Switches the introduction between 3 lines and unlimited lines and flips the label.
			// requestLayout makes the scroll view measure the new height.
			if (isopen) {
				mtvintroduction.setMaxLines(3);
				mtvintroduction.requestLayout();
				mtvopen.setText("展开更多");
				isopen=false;
			}else {
				mtvintroduction.setMaxLines(Integer.MAX_VALUE);
				mtvintroduction.requestLayout();
				mtvopen.setText("收起");
				isopen=true;
			}
			break;
		case R.id.newhousedetails_bt_seehouse:
			// Adding to the viewing list needs a logged-in user; otherwise login opens and nothing
			// is sent.
			final SharedPreferences sharedPreferences = getSharedPreferences(
					"feifan", MODE_PRIVATE);
			if (sharedPreferences.getBoolean("logined", false)) {
				AddToSeeList();
			}else {
				Intent login = new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			break;
		case R.id.detailtitle_rl:
			onBackPressed();
			break;
		case R.id.detailtitle_rl_orderlist:
			// The order list is gated by the same login flag as following and booking.
			if (getSharedPreferences("feifan", MODE_PRIVATE).getBoolean(
					"logined", false)) {
				Intent intent = new Intent(this, OrderListActivity.class);
				startActivity(intent);
			} else {
				Intent login = new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the follow on the server. The icon and backgroundstate change only when the reply
	 * confirms it, so a failed call leaves the old state in place.
	 */
	private void Focus(final boolean focus) {
		String url = this.getString(R.string.ip)
				+ "feifanfangchan/house_new/attention.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("houseid", getIntent().getIntExtra("id", 0));
		params.put("userid", getSharedPreferences("feifan", MODE_PRIVATE)
				.getInt("userid", 0));
		// Sends the current followed state, not the desired one; the server decides from it
		// whether to add or cancel.
		params.put("bool", Boolean.valueOf(focus));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				// The reply is a bare integer. Only 1 counts as success, and any other value
				// leaves the icon and state unchanged without a message.
				int i = Integer.parseInt(mresponse.trim());
				if (i == 1) {
					// focus was the old state, so true here means the follow was just cancelled.
					if (focus) {
						Toast.makeText(NewHouseDetailsActivity.this,
								"取消关注成功", Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_false);
						backgroundstate=false;
					} else {
						Toast.makeText(NewHouseDetailsActivity.this,
								"关注成功", Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_true);
						backgroundstate=true;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(NewHouseDetailsActivity.this, "操作失败，请确认网络环境后重试", Toast.LENGTH_SHORT).show();
			}
		});

	}
	private void showSeeHouseDialog(){
		// The argument 2 is passed straight to SeeHouseDialog.getInstance; its meaning lies in
		// that class.
		SeeHouseDialog dialog = SeeHouseDialog.getInstance(2);
		dialog.show(getSupportFragmentManager(), "dialog");
	}
	/**
	 * description:点击看房--》添加到约看清单
	 */
	private void AddToSeeList() {
		// Posts the user, house and type 3 to the appointment service. On a reply of 1 it shows
		// the confirmation dialog and disables the button, just as initData does for houses
		// already booked.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/appointment/add.action?";
		RequestParams params = new RequestParams();
		params.put("userid", getSharedPreferences("feifan", MODE_PRIVATE)
				.getInt("userid", 0));
		params.put("houseid", getIntent().getIntExtra("id", 0));
		params.put("type", 3);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				int i = Integer.parseInt(mresponse.trim());
				if (i == 1) {
					showSeeHouseDialog();
					// Disabling here stops a second request for the same house during this
					// screen's life.
					mbtseehouse.setClickable(false);
					mbtseehouse.setBackgroundResource(R.drawable.home_false);
					mbtseehouse.setText("已加入约看清单");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(NewHouseDetailsActivity.this, "操作失败，请确认网络环境后重试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * name:toCalculatorShow description:房贷计算器弹窗显示
	 */
	private void toCalculatorShow() {
		// Builds the loan dialog each time it is opened, so earlier input is not kept between
		// openings.
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_loancalculator, null, false);
		final InputDialog inputDialog = new InputDialog(this, view,
				R.style.MyDialogStyleBottom);
		inputDialog.setGravity(Gravity.CENTER);
		inputDialog.show();
		final Button loan_btn_cancel = (Button) view
				.findViewById(R.id.loan_btn_cancel);
		final Button loan_btn_start = (Button) view
				.findViewById(R.id.loan_btn_start);
		final TextView loan_btn_tv = (TextView) view
				.findViewById(R.id.loan_btn_tv);
		final EditText loan_et_money = (EditText) view
				.findViewById(R.id.loan_et_money);
		final EditText loan_et_age = (EditText) view
				.findViewById(R.id.loan_et_age);
		// The stored rate is a string; if none is saved, "5.4" is used. It is trimmed before
		// parsing, since Double.parseDouble rejects stray whitespace.
		rate = Double.parseDouble(getSharedPreferences("feifan", MODE_PRIVATE)
				.getString("rate", "5.4").trim());
		final TextView loan_sp_rate = (TextView) view
				.findViewById(R.id.loan_sp_rate);
		loan_btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int totalMoney;
				int year;
				// Empty or non-integer input ends the click without a message, and the result line
				// keeps its old text.
				try {
					totalMoney = Integer.valueOf(loan_et_money.getText()
							.toString());
					year = Integer.valueOf(loan_et_age.getText().toString());
				} catch (NumberFormatException e) {
					// empty or non-numeric input: nothing to calculate
					return;
				}
				// A zero amount or zero years also leaves the result unchanged; only positive
				// input reaches the monthly payment calculation.
				if (totalMoney == 0 || year == 0) {

				} else {
					// The result comes from LoanCalculation.toCalculation with the amount, the
					// stored rate and the number of years, and is shown with a currency suffix.
					loan_btn_tv.setText("每月还款为："
							+ LoanCalculation.toCalculation(totalMoney, rate,
									year) + "元");
				}
			}
		});
		loan_btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
		// Shows the rate actually used, so the user can see which figure the payment is based on.
		loan_sp_rate.setText("最新基准利率为：" + rate);
	}
}
