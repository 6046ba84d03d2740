/*
 * Shows one second-hand house listing and lets the user act on it. onCreate binds the views and
 * wires the follow toggle and page listener, then initData posts the id from the launching intent
 * with the stored user id and fills every view from the JSON reply. Fields set by that reply (the
 * picture list, the recommended list, communityid and backgroundstate) keep their defaults until
 * it arrives, so a community click made earlier sends communityid 0. Following, adding to the
 * viewing list and opening the order list need the "logined" preference and otherwise open
 * LoginActivity. The loan calculator opens a dialog that uses a stored base rate.
 */
package com.zalsatra.feifan.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.DetailsViewPagerAdapter;
import com.zalsatra.feifan.adapter.SecondHandRecyclerviewAdapter;
import com.zalsatra.feifan.bean.SecondHandDetailsBean;
import com.zalsatra.feifan.dialog.SeeHouseDialog;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.page.CommentActivity;
import com.zalsatra.feifan.page.InputDialog;
import com.zalsatra.feifan.page.LoanCalculation;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class SecondHandDetailsActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * mrlcart and mrlorderlist are both looked up from the same view id in initView, so they refer
	 * to one view.
	 */
	private RelativeLayout mrlorderlist, mrlcomment, mrldetails,
			mrlhistory, mrlsamecommunity, mrlcart;
	private Button mbtseehouse, mbt;
	private ViewPager mvp;
	private RelativeLayout mrlback;
	private List<String> mpciturelist;
	/**
	 * Detail text views filled once in initData's success callback from the matching bean getters.
	 */
	private TextView mtvcommunityname, mtvaddress, mtvprice, mtvtype, mtvarea,
			mtvhousetype, mtvaverage, mtvpayment, mtvmonthlypayment, mtvfloors,
			mtvorientations, mtvdecoration, mtvmodel, mtvgarage, mtvbike,
			mtvyears;
	private TextView mtvcomment, mtvdetailscommunity,
			mtvcommentcommunity, mtvsuccessprice, mtvtime, mtvnumber,
			mtvaverageprice, mtvvpselected;
	private TextView mtvtitle, mtv1, mtv2, mtv3;
	private ImageView mivfocus;
	private RelativeLayout mrl1, mrl2, mrl3;
	/**
	 * Up to three tag entries from the reply drive the mrl1..mrl3 badges and their mtv1..mtv3
	 * labels.
	 */
	private List<SecondHandDetailsBean.CharactersBean> mcharacterslist;
	private String community, selectcomm;
	/**
	 * Community id from the reply, forwarded to the community details, transaction history and
	 * same-community screens; stays 0 until the reply arrives.
	 */
	private int communityid;
	private RecyclerView mrv;
	private SecondHandRecyclerviewAdapter myrecylerviewadapter;
	private List<SecondHandDetailsBean.SelectcommBean> mselectlist;
	private LinearLayout mllcomment;
	private RelativeLayout mrlfocus;
	/**
	 * True when the last server reply or successful toggle says the house is followed; the focus
	 * listener passes it to Focus to choose between follow and unfollow.
	 */
	boolean backgroundstate = false;
	/**
	 * Base rate read from preferences each time the calculator opens, and read again by its start
	 * button.
	 */
	private double rate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secondhanddetails);
		// Views must be bound before the listener below and initData touch mrlfocus, mvp and the
		// text views.
		initView();
		mrlfocus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)+"");
				// Only logged-in users reach Focus; passing the current backgroundstate means a
				// followed house sends true and is unfollowed, an unfollowed one sends false and
				// is followed.
				if (getSharedPreferences("feifan", Context.MODE_PRIVATE)
						.getBoolean("logined", false)) {
					if (backgroundstate) {
						Focus(true);
					} else {
						Focus(false);
					}
				} else {
					Intent login = new Intent(SecondHandDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
				}

			}
		});
		// The listener is attached before any adapter exists, which is why onPageSelected checks
		// the picture list for null.
		mvp.setOnPageChangeListener(this);
		initData();
	}

	private void initView() {
		mllcomment = (LinearLayout) findViewById(R.id.comment);
		mllcomment.setOnClickListener(this);
		// Hidden here, but mrlorderlist below resolves the same id and sets it VISIBLE, so the
		// view ends up shown and clickable.
		mrlcart = (RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		mrlcart.setVisibility(View.GONE);
		mivfocus = (ImageView) findViewById(R.id.secondhanddetails_iv_focus);
		mrlfocus = (RelativeLayout) findViewById(R.id.secondhanddetails_rl_focus);
		mrl1 = (RelativeLayout) findViewById(R.id.secondhanddetails_rl1);
		mrl2 = (RelativeLayout) findViewById(R.id.secondhanddetails_rl2);
		mrl3 = (RelativeLayout) findViewById(R.id.secondhanddetails_rl3);
		mtv1 = (TextView) findViewById(R.id.secondhanddetails_tv1);
		mtv2 = (TextView) findViewById(R.id.secondhanddetails_tv2);
		mtv3 = (TextView) findViewById(R.id.secondhanddetails_tv3);
		mtvvpselected = (TextView) findViewById(R.id.viewpager_tv);
		mtvtitle = (TextView) findViewById(R.id.detailtitle_tv_title);
		mvp = (ViewPager) findViewById(R.id.viewPager);
		mrlback = (RelativeLayout) findViewById(R.id.detailtitle_rl_back);
		mrlsamecommunity = (RelativeLayout) findViewById(R.id.secondhanddetails_rl_samecommunity);
		mrlcomment = (RelativeLayout) findViewById(R.id.secondhanddetails_rl_comment);
		mbtseehouse = (Button) findViewById(R.id.secondhanddetails_bt_seehouse);
		mrldetails = (RelativeLayout) findViewById(R.id.secondhanddetails_rl_details);
		mtvcommunityname = (TextView) findViewById(R.id.secondhanddetails_tv_communityname);
		mtvaddress = (TextView) findViewById(R.id.secondhanddetails_tv_address);
		mtvprice = (TextView) findViewById(R.id.secondhanddetails_tv_price);
		mtvtype = (TextView) findViewById(R.id.secondhanddetails_tv_type);
		mtvarea = (TextView) findViewById(R.id.secondhanddetails_tv_area);
		mtvhousetype = (TextView) findViewById(R.id.secondhanddetails_tv_housetype);
		mtvaverage = (TextView) findViewById(R.id.secondhanddetails_tv_average);
		mtvpayment = (TextView) findViewById(R.id.secondhanddetails_tv_payment);
		mtvmonthlypayment = (TextView) findViewById(R.id.secondhanddetails_tv_monthlypayment);
		mtvfloors = (TextView) findViewById(R.id.secondhanddetails_tv_floors);
		mtvorientations = (TextView) findViewById(R.id.secondhanddetails_tv_orientations);
		mtvdecoration = (TextView) findViewById(R.id.secondhanddetails_tv_decoration);
		mtvmodel = (TextView) findViewById(R.id.secondhanddetails_tv_model);
		mtvyears = (TextView) findViewById(R.id.secondhanddetails_tv_years);
		mtvgarage = (TextView) findViewById(R.id.secondhanddetials_tv_garage);
		mtvbike = (TextView) findViewById(R.id.secondhanddetials_tv_bike);
		mtvcomment = (TextView) findViewById(R.id.secondhanddetails_tv_comment);
		mtvdetailscommunity = (TextView) findViewById(R.id.secondhanddetails_tv_communitydetails);
		mtvcommentcommunity = (TextView) findViewById(R.id.secondhanddetails_tv_community);
		mtvsuccessprice = (TextView) findViewById(R.id.secondhanddetails_tv_successprice);
		mtvaverageprice = (TextView) findViewById(R.id.secondhanddetails_tv_averageprice);
		mtvtime = (TextView) findViewById(R.id.secondhanddetails_tv_time);
		mtvnumber = (TextView) findViewById(R.id.secondhanddetails_tv_communitymumber);
		mrlhistory = (RelativeLayout) findViewById(R.id.secondhanddetails_rl_historty);
		mrv = (RecyclerView) findViewById(R.id.secondhanddetails_rv);
		// Recommended listings scroll sideways in one row.
		mrv.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		mrlhistory.setOnClickListener(this);
		mrlsamecommunity.setOnClickListener(this);
		mrlback.setOnClickListener(this);
		mbtseehouse.setOnClickListener(this);
		mrldetails.setOnClickListener(this);
		mrlorderlist = (RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		mrlorderlist.setVisibility(View.VISIBLE);
		mrlorderlist.setOnClickListener(this);
		mbt = (Button) findViewById(R.id.secondhanddetails_bt_calculator);
		mbt.setOnClickListener(this);
	}

	private void initData() {

		// A fresh client per request; the handler is created on the UI thread, so its callbacks
		// run there and may update views directly.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/house_es/selectone.action?";
		RequestParams params = new RequestParams();
		// With no stored user id or no "id" extra, 0 is sent in its place.
		params.put("userid",
				getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0)); // 当前登录用户id
		params.put("id", getIntent().getIntExtra("id", 0)); // 获取传来的id

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// Decoded with the platform default charset before Gson maps it onto
				// SecondHandDetailsBean.
				String mresponse = new String(responseBody);

				Gson gson = new Gson();
				SecondHandDetailsBean bean = gson.fromJson(mresponse,
						SecondHandDetailsBean.class);

				// picture
				mpciturelist = bean.getPicture();

				// 加载viewpager
				mvp.setAdapter(new DetailsViewPagerAdapter(
						SecondHandDetailsActivity.this, mpciturelist));
				// The pager starts on the first picture, so the counter begins at 1;
				// onPageSelected keeps it current afterwards.
				mtvvpselected.setText("1" + "/" + mpciturelist.size());

				// 加载推荐房源RecyclerView
				mselectlist = bean.getSelectcomm();
				myrecylerviewadapter = new SecondHandRecyclerviewAdapter(
						SecondHandDetailsActivity.this, mselectlist);
				mrv.setAdapter(myrecylerviewadapter);
				myrecylerviewadapter
						.setOnItemClickListener(new SecondHandRecyclerviewAdapter.OnItemClickListener() {

							@Override
							public void onitemclick(View view, int position) {
								// Opens another instance of this same activity for the tapped
								// recommendation, which then loads its own details by that house
								// id.
								int id = mselectlist.get(position).getHouseid();
								Intent intent = new Intent(
										SecondHandDetailsActivity.this,
										SecondHandDetailsActivity.class);
								intent.putExtra("id", id);
								startActivity(intent);

							}
						});

				// Status 1 adds the "(A类)" suffix to the title; any other value adds "(B类)".
				if (bean.getHousestatus() == 1) {
					mtvtitle.setText(bean.getCommunityname() + "(A类)");
				} else {
					mtvtitle.setText(bean.getCommunityname() + "(B类)");
				}

				mtvcommunityname.setText(bean.getCommunityname());
				mtvaddress.setText(bean.getAddress());
				// 判断是否加入约看清单
				if (bean.isIsappointment()) {
					// This runs after initView attached the click listener, which would otherwise
					// turn clickability back on, so the disabled state set in the else branch
					// holds.
					mbtseehouse.setClickable(true);
					mbtseehouse
							.setBackgroundResource(R.drawable.i_want_see_home);
					mbtseehouse.setText("我要看房");
				} else {
					mbtseehouse.setClickable(false);
					mbtseehouse.setBackgroundResource(R.drawable.home_false);
					mbtseehouse.setText("已加入约看清单");
				}

				// 判断是否已关注
				if (bean.isIsattention()) {
					// Sync the icon and backgroundstate so the next tap on mrlfocus sends the
					// opposite request.
					mivfocus.setBackgroundResource(R.drawable.attention_true);
					backgroundstate = true;
				} else {
					mivfocus.setBackgroundResource(R.drawable.attention_false);
					backgroundstate = false;
				}
				mtvprice.setText(bean.getPrice());

				mtvtype.setText(bean.getRoom());

				mtvarea.setText(bean.getHousearea());

				// 加载标签
				mcharacterslist = bean.getCharacters();
				// Tag count picks how many badges show: 0 hides all three, 1 to 3 shows that many
				// in order, and more than 3 falls to default and leaves the layout's visibility
				// unchanged.
				switch (mcharacterslist.size()) {
				case 0:
					mrl1.setVisibility(View.GONE);
					mrl2.setVisibility(View.GONE);
					mrl3.setVisibility(View.GONE);
					break;
				case 1:
					mrl1.setVisibility(View.VISIBLE);
					mrl2.setVisibility(View.GONE);
					mrl3.setVisibility(View.GONE);
					mtv1.setText(mcharacterslist.get(0).getCharactername());
					// Character ids 1 to 8 select character1..character8 as the badge background;
					// any other id keeps whatever background the badge already had.
					switch (mcharacterslist.get(0).getCharacterid()) {
					case 1:
						mrl1.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl1.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl1.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl1.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl1.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl1.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl1.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl1.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					break;
				case 2:
					mrl1.setVisibility(View.VISIBLE);
					mrl2.setVisibility(View.VISIBLE);
					mrl3.setVisibility(View.GONE);
					// Each badge gets its name and colour from the tag at the same index, so tag 0
					// always goes to mrl1 and tag 1 to mrl2.
					mtv1.setText(mcharacterslist.get(0).getCharactername());
					mtv2.setText(mcharacterslist.get(1).getCharactername());
					switch (mcharacterslist.get(0).getCharacterid()) {
					case 1:
						mrl1.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl1.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl1.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl1.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl1.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl1.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl1.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl1.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					switch (mcharacterslist.get(1).getCharacterid()) {
					case 1:
						mrl2.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl2.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl2.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl2.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl2.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl2.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl2.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl2.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					break;
				case 3:
					mrl1.setVisibility(View.VISIBLE);
					mrl2.setVisibility(View.VISIBLE);
					mrl3.setVisibility(View.VISIBLE);
					// Same index mapping as above, extended to the third badge.
					mtv1.setText(mcharacterslist.get(0).getCharactername());
					mtv2.setText(mcharacterslist.get(1).getCharactername());
					mtv3.setText(mcharacterslist.get(2).getCharactername());
					switch (mcharacterslist.get(0).getCharacterid()) {
					case 1:
						mrl1.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl1.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl1.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl1.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl1.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl1.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl1.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl1.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					switch (mcharacterslist.get(1).getCharacterid()) {
					case 1:
						mrl2.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl2.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl2.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl2.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl2.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl2.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl2.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl2.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					switch (mcharacterslist.get(2).getCharacterid()) {
					case 1:
						mrl3.setBackgroundResource(R.drawable.character1);
						break;
					case 2:
						mrl3.setBackgroundResource(R.drawable.character2);
						break;
					case 3:
						mrl3.setBackgroundResource(R.drawable.character3);
						break;
					case 4:
						mrl3.setBackgroundResource(R.drawable.character4);
						break;
					case 5:
						mrl3.setBackgroundResource(R.drawable.character5);
						break;

					case 6:
						mrl3.setBackgroundResource(R.drawable.character6);
						break;
					case 7:
						mrl3.setBackgroundResource(R.drawable.character7);
						break;
					case 8:
						mrl3.setBackgroundResource(R.drawable.character8);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}

				// Price is scaled by 10000 before dividing by area and rounded to a whole number;
				// price "120" and area "100" give 120*10000/100 = 12000 元/㎡. A non-numeric string
				// in either field makes parseDouble throw inside this callback.
				mtvaverage.setText(Math.round(Double.parseDouble(bean.getPrice()) * 10000
						/ Double.parseDouble(bean.getHousearea())) + "元/㎡");
				mtvpayment.setText(bean.getFirst() + "万");
				mtvmonthlypayment.setText(bean.getEverymoney() + "元");
				// Floor and total are joined around the unit text, so floor 5 of 18 reads
				// "5层/共18层".
				mtvfloors.setText(bean.getFloor() + "层/共" + bean.getTotalfloor()
						+ "层");
				mtvorientations.setText(bean.getLandstatus());
				mtvdecoration.setText(bean.getRenovation());// 装修情况
				mtvmodel.setText(bean.getLevel());// 评估档次
				mtvgarage.setText(bean.getGaragearea() + "㎡");

				mtvbike.setText(bean.getBicyclearea() + "㎡");
				mtvyears.setText(bean.getHouseesin());
				mtvcomment.setText(bean.getAssessment());
				mtvdetailscommunity.setText(bean.getCommunityname());
				mtvcommentcommunity.setText(bean.getCommunityname());
				mtvsuccessprice.setText(bean.getTotilmoney());
				mtvaverageprice.setText(bean.getHostory());
				mtvtime.setText(bean.getLasttime());
				// Appending "" makes a String, so the CharSequence overload of setText is used
				// whatever type the getter returns.
				mtvnumber.setText(bean.getTotilhouse() + ""); // 小区总户数

				// Stored for onClick; the three community screens only get a real id once this
				// line has run.
				communityid = bean.getCommunityid();
				// Type codes 1 to 6 map to fixed labels (residential, office, mixed use, shop,
				// factory, garage); any other code shows the catch-all label.
				switch (bean.getHouse_es_type()) {
				case 1:
					mtvhousetype.setText("住宅");
					break;
				case 2:
					mtvhousetype.setText("写字楼");
					break;
				case 3:
					mtvhousetype.setText("商住两用");
					break;
				case 4:
					mtvhousetype.setText("店铺");
					break;
				case 5:
					mtvhousetype.setText("厂房");
					break;
				case 6:
					mtvhousetype.setText("车库");
					break;
				default:
					mtvhousetype.setText("神秘建筑物");
					break;

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Only a toast; the views keep their layout defaults and communityid stays 0.
				Toast.makeText(SecondHandDetailsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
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
		// The list is null until initData's reply arrives; the position is zero-based, so page 2
		// of 5 pictures shows "3/5".
		if (mpciturelist != null) {
			mtvvpselected.setText((arg0 + 1) + "/" + mpciturelist.size());
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id for every view that initView registered with this activity; the
		// follow area has its own listener in onCreate.
		switch (v.getId()) {
		case R.id.comment:
			Intent comment = new Intent(this, CommentActivity.class);
			// The same "id" extra this screen was opened with is forwarded as houseid, together
			// with the type value 2 also used for the viewing list and the see-house dialog. No
			// login check is done here.
			comment.putExtra("houseid", getIntent().getIntExtra("id", 0));
			comment.putExtra("housetype", 2);
			startActivity(comment);
			break;
		case R.id.secondhanddetails_bt_calculator:
			toCalculatorShow();
			break;
		case R.id.secondhanddetails_rl_details:// 小区详情
			Intent intentdetails = new Intent(this,
					CommunityDetailsActivity.class);
			// Holds 0 if tapped before initData's reply has set communityid.
			intentdetails.putExtra("communityid", communityid);
			startActivity(intentdetails);
			break;
		case R.id.secondhanddetails_rl_historty:// 成交历史

			Intent intenthistory = new Intent(this,
					SuccessHistortyActivity.class);
			intenthistory.putExtra("communityid", communityid);
			startActivity(intenthistory);

			break;
		case R.id.secondhanddetails_rl_samecommunity:// 同小区二手
			Intent intentsame = new Intent(this,
					SecondHandSameCommunityActivity.class);
			intentsame.putExtra("communityid", communityid);
			startActivity(intentsame);
			break;

		case R.id.secondhanddetails_bt_seehouse:
			// Only logged-in users may add to the viewing list; others are sent to LoginActivity
			// and must tap again afterwards.
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE)
					.getBoolean("logined", false)) {
				AddToSeeList();
			} else {
				Intent login = new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			break;
		case R.id.detailtitle_rl_back:
			onBackPressed();
			break;
		case R.id.detailtitle_rl_orderlist:
			// 判断登录
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE)
					.getBoolean("logined", false)) {
				// Same login gate as the viewing list; the header view reached through
				// mrlorderlist opens the user's order list.
				Intent intentorderlist = new Intent(this,
						OrderListActivity.class);
				startActivity(intentorderlist);
			} else {
				Intent login = new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			break;

		default:
			break;
		}

	}

	// 关注房源Action
	private void Focus(final boolean focus) {
		// Posts the house id, the user id and the focus flag to the attention endpoint; true is
		// sent for a house currently followed.
		String url = getString(R.string.ip)
				+ "feifanfangchan/house_es/attention.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("houseid", getIntent().getIntExtra("id", 0)); // 当前二手房id
		params.put("userid",
				getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		params.put("bool", focus);

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				// The body is expected to be a bare integer; surrounding whitespace is trimmed,
				// but any other text makes parseInt throw inside the callback.
				int i = Integer.parseInt(mresponse.trim());
				// Only a reply of 1 flips the icon and backgroundstate; any other value leaves
				// both unchanged, so the next tap repeats the same request.
				if (i == 1) {
					// success
					if (focus) {
						// focus was true, meaning the house was followed, so success here means it
						// is now unfollowed.
						Toast.makeText(SecondHandDetailsActivity.this, "取消关注成功",
								Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_false);
						backgroundstate = false;
					} else {
						Toast.makeText(SecondHandDetailsActivity.this, "关注成功",
								Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_true);
						backgroundstate = true;
					}
				}

			}

			// A failed request shows nothing and keeps the previous icon and backgroundstate.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}

	// 看房dialog
	private void showSeeHouseDialog() {
		// Called only after the server accepts the viewing-list entry; the argument 2 matches the
		// type sent in AddToSeeList.
		SeeHouseDialog dialog = SeeHouseDialog.getInstance(2);
		dialog.show(getSupportFragmentManager(), "dialog");

	}

	// 加入约看清单Action
	private void AddToSeeList() {
		// Posts the user, the house and type 2 to the appointment endpoint; only reached from
		// onClick when logged in.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)
				+ "feifanfangchan/appointment/add.action?";
		RequestParams params = new RequestParams();
		params.put("userid",
				getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0)); // 当前登录用户
		params.put("houseid", getIntent().getIntExtra("id", 0)); // 当前房屋的id
		params.put("type", 2); // 加入约看清单的房子类型
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				// Same bare-integer reply as Focus; a non-numeric body throws here.
				int i = Integer.parseInt(mresponse.trim());
				// On 1 the confirmation dialog shows and the button is disabled the same way
				// initData disables it for a house already in the list; other replies change
				// nothing.
				if (i == 1) {
					showSeeHouseDialog();

					// 设置按钮属性
					mbtseehouse.setClickable(false);
					mbtseehouse.setBackgroundResource(R.drawable.home_false);
					mbtseehouse.setText("已加入约看清单");

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The button stays enabled after a failure, so the user can retry.
				Toast.makeText(SecondHandDetailsActivity.this, "操作失败，请确认网络环境后重试",
						Toast.LENGTH_SHORT).show();

			}

		});

	}
	// 计算器开启

		private void toCalculatorShow() {
			// The dialog layout is inflated before the dialog is shown; its child views are then
			// found on that view, not on the activity.
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_loancalculator, null, false);
			final InputDialog inputDialog = new InputDialog(this, view,
					R.style.MyDialogStyleBottom);
			inputDialog.setGravity(Gravity.CENTER);
			inputDialog.show();
			Button loan_btn_cancel = (Button) view
					.findViewById(R.id.loan_btn_cancel);
			Button loan_btn_start = (Button) view
					.findViewById(R.id.loan_btn_start);
			final TextView loan_btn_tv = (TextView) view
					.findViewById(R.id.loan_btn_tv);
			final EditText loan_et_money = (EditText) view
					.findViewById(R.id.loan_et_money);
			final EditText loan_et_age = (EditText) view
					.findViewById(R.id.loan_et_age);
			// 获取基准利率
			rate = Double.parseDouble(getSharedPreferences("feifan", Context.MODE_PRIVATE)
					.getString("rate", "5.4").trim());
			final TextView loan_sp_rate = (TextView) view
					.findViewById(R.id.loan_sp_rate);

			// Reads both fields on each tap, so the user can change the inputs and recompute
			// without reopening the dialog.
			loan_btn_start.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int totalMoney;
					int year;
					try {
						// Empty text, non-digits and values above 2147483647 all throw
						// NumberFormatException and are caught below.
						totalMoney = Integer.valueOf(loan_et_money.getText()
								.toString());
						year = Integer.valueOf(loan_et_age.getText().toString());
					} catch (NumberFormatException e) {
						// 输入为空或不是数字时不计算
						return;
					}
					// A zero in either field leaves the previous result text in place; negative
					// numbers are not filtered and go on to the calculation.
					if (totalMoney != 0 && year != 0) {
						// Uses the rate field as read when this dialog opened; with no stored rate
						// that is the default 5.4.
						loan_btn_tv.setText("每月还款为："
								+ LoanCalculation.toCalculation(totalMoney,
										rate, year) + "元");
					}
				}
			});
			loan_btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Only closes the dialog; any result already shown is discarded with it.
					inputDialog.dismiss();
				}
			});

			// Shows the same rate the start button uses; it comes from the "rate" preference,
			// trimmed before parsing, and a stored value that is not a number makes parseDouble
			// throw when the dialog opens.
			loan_sp_rate.setText("最新基准利率为：" + rate);
		}
}
