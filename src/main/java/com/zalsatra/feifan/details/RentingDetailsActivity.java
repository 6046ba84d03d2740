/*
 * Shows the details of one rental house, identified by the "houseid" intent extra. onCreate sets
 * up the shared image loader and binds views and click listeners. It then posts the house id and
 * the stored user id to the server, and the Gson-parsed reply fills a picture pager, text fields,
 * amenity icons, a horizontal list of houses in the same community and up to three tag badges.
 * Login state in the "feifan" preferences decides whether an action runs or opens LoginActivity.
 * Fields written by the reply callback (backgroundstate, communityid, houselist, mpciturelist) are
 * read later by the click and page handlers, so those handlers depend on the load having finished.
 */
package com.zalsatra.feifan.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.adapter.DetailsViewPagerAdapter;
import com.zalsatra.feifan.adapter.MyRecyclerviewAdapter;
import com.zalsatra.feifan.bean.RentingDetailsBean;
import com.zalsatra.feifan.dialog.SeeHouseDialog;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.page.ScreenDialog;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.apache.http.Header;

public class RentingDetailsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/**
	 * Three badge slots, each a container plus its label, filled in order from the first three
	 * tags of the reply.
	 */
	private TextView mtv1,mtv2,mtv3;
	private RelativeLayout mrl1,mrl2,mrl3;
	private RelativeLayout mrlorderlist;
	private TextView mtvvpselected;
	private TextView mtvtitle;
	private ViewPager mvp;
	
	/**
	 * Both lists end up holding the same picture list from the reply; mpciturelist gives the total
	 * for the "current/total" page counter.
	 */
	private List<String> imagelist;
	private List<String> mpciturelist;
	private DetailsViewPagerAdapter vpadapter;
	private MyRecyclerviewAdapter myrecylerviewadapter;
	
	private RelativeLayout mrlback;
	private TextView mtvcommunityname;
	private ImageView mivfocus;
	private RelativeLayout mrlfocus;
	private Button mbtseehouse;
	private RelativeLayout mrlsamecommunity;
	private RelativeLayout mrlcommunitydetails;
	private TextView mtvcommunityname_details;
	private ImageView mivbed,mivbroadband,mivtv,mivwasher,mivairconditioner,mivrefrigerator,mivwaterheater,mivsofa;
	private RecyclerView mrv;
	
	/**
	 * True when the logged-in user follows this house. A tap on the focus area uses it to choose
	 * between unfollow and follow. It is set from the detail reply and flipped only after a Focus
	 * post returns 1.
	 */
	boolean backgroundstate=false;
	
	private List<RentingDetailsBean.CharacterBean> mcharacterslist;//标签集合
	//房屋信息
	private TextView mtvmoney;
	private TextView mtvway;
	private TextView mtvhousetype;
	private TextView mtvhousearea;
	private TextView mtvfloor;
	private TextView mtvfitment;
	private TextView mtvstyle;
	private TextView mtvbikerepertory;
	private TextView mtvgarage;
	private TextView mtvtime;
	private TextView mtvcheckin;
	private TextView mtvaddress;
	
	/**
	 * Zero-based index of the last selected pager page, written by onPageSelected.
	 */
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView can look up its views, and initView must run
		// before initData because the response callback writes into those view fields.
		setContentView(R.layout.activity_rentingdetails);
		initImageLoader();
		initView();
		initData();
	}

	/**
	 * Opens a dialog two thirds of the screen tall: heightPixels divided by 1.5, so a 1920-pixel
	 * screen gives 1280.
	 */
	private void see_house_dialog() {
		DisplayMetrics mDisplayMetrics=getResources().getDisplayMetrics();	
		int height=(int) (mDisplayMetrics.heightPixels/1.5);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_see_home, null);  
        ScreenDialog dialog = new ScreenDialog(this,view, R.style.enregister_dialog, height);  
        dialog.show(); 
        Button immediately_subscribe_bt=(Button) view.findViewById(R.id.immediately_subscribe_bt);
        immediately_subscribe_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the order list and then finishes this screen, so pressing back from the
				// list does not come back to these details.
				Intent in=new Intent(RentingDetailsActivity.this,OrderListActivity.class);
				startActivity(in);
				finish();
			}
		});
	}

	/**
	 * Caches every view this activity updates, and sends the clickable areas to the shared
	 * onClick, which dispatches on the view id.
	 */
	private void initView() {
		mtvcommunityname=(TextView) findViewById(R.id.rentingdetails_tv_communityname);
		mivfocus=(ImageView) findViewById(R.id.rentingdetails_iv_focus);
		mrlfocus=(RelativeLayout) findViewById(R.id.rentingdetails_rl_focus);
		mtvvpselected=(TextView) findViewById(R.id.viewpager_tv);
		
		mtvtitle=(TextView) findViewById(R.id.detailtitle_tv_title);
		mvp=(ViewPager) findViewById(R.id.viewPager);
		mrlback=(RelativeLayout) findViewById(R.id.detailtitle_rl_back);
		mbtseehouse=(Button) findViewById(R.id.rentingdetails_bt_seehouse);
		mrlsamecommunity=(RelativeLayout) findViewById(R.id.rentingdetails_rl_samecommunity);
		mrlcommunitydetails=(RelativeLayout) findViewById(R.id.renting_rl_communitydetails);
		mtvcommunityname_details=(TextView) findViewById(R.id.rentingdetails_tv_communityname_details);
		mtvhousetype=(TextView) findViewById(R.id.rentingdetails_tv_housetype);
		mtvhousearea=(TextView) findViewById(R.id.rentingdetails_tv_area);
		mtvfloor=(TextView) findViewById(R.id.rentingdetails_tv_floors);
		mtvmoney=(TextView) findViewById(R.id.rentingdetails_tv_rentalprice);
		mtvway=(TextView) findViewById(R.id.rentingdetails_tv_paywaydetails);
		mtvfitment=(TextView) findViewById(R.id.rentingdetails_tv_fitment);
		mtvstyle=(TextView) findViewById(R.id.rentingdetails_tv_housestyle);
		mtvtime=(TextView) findViewById(R.id.rentingdetails_tv_time);
		mtvcheckin=(TextView) findViewById(R.id.rentingdetails_tv_checkin);
		mtvaddress=(TextView) findViewById(R.id.rentingdetails_tv_address);
		mtvbikerepertory=(TextView) findViewById(R.id.rentingdetails_tv_bikerepertory);
		mtvgarage=(TextView) findViewById(R.id.rentingdetails_tv_garage);
		mivbed=(ImageView) findViewById(R.id.rentingdetails_iv_bed);
		mivbroadband=(ImageView) findViewById(R.id.rentingdetails_iv_broadband);
		mivtv=(ImageView) findViewById(R.id.rentingdetails_iv_tv);
		mivwasher=(ImageView) findViewById(R.id.rentingdetails_iv_washer);
		mivairconditioner=(ImageView) findViewById(R.id.rentingdetails_iv_airconditioner);
		mivrefrigerator=(ImageView) findViewById(R.id.rentingdetails_iv_refrigerator);
		mivwaterheater=(ImageView) findViewById(R.id.rentingdetails_iv_waterheater);
		mtvcommunitymumber=(TextView) findViewById(R.id.rentingdetails_tv_communitymumber);
		mivsofa=(ImageView) findViewById(R.id.rentingdetails_iv_shafa);
		mrv=(RecyclerView) findViewById(R.id.rentingdetails_rcv);
		// A RecyclerView lays out no items without a layout manager; horizontal scrolling makes
		// the same-community houses a single swipeable row.
		mrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mrlcommunitydetails.setOnClickListener(this);
		mrlback.setOnClickListener(this);
		mrlsamecommunity.setOnClickListener(this);
		mbtseehouse.setOnClickListener(this);
		mrlfocus.setOnClickListener(this);
		mvp.setOnClickListener(this);
		// Page changes drive the picture counter through onPageSelected.
		mvp.setOnPageChangeListener(this);
		mrlorderlist=(RelativeLayout) findViewById(R.id.detailtitle_rl_orderlist);
		mrlorderlist.setOnClickListener(this);
		
		mrl1=(RelativeLayout) findViewById(R.id.rentingdetails_rl1);
		mrl2=(RelativeLayout) findViewById(R.id.rentingdetails_rl2);
		mrl3=(RelativeLayout) findViewById(R.id.rentingdetails_rl3);
		mtv1=(TextView) findViewById(R.id.rentingdetails_tv1);
		mtv2=(TextView) findViewById(R.id.rentingdetails_tv2);
		mtv3=(TextView) findViewById(R.id.rentingdetails_tv3);
	}
	
	/**
	 * Loads the house details. Both ids fall back to 0 when the intent extra or the stored
	 * preference is missing, so a logged-out user sends userid 0.
	 */
	private void initData(){
		String url=getString(R.string.ip)+"feifanfangchan/house_cz/selectone.action?";
		final AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("id", getIntent().getIntExtra("houseid", 0));
		params.put("userid",getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		// The loopj handler delivers its callbacks on the thread that created it, here the main
		// thread, so views are updated directly inside them.
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The bytes are decoded with the platform default charset before Gson maps the
				// JSON onto RentingDetailsBean.
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				RentingDetailsBean bean=gson.fromJson(mresponse, RentingDetailsBean.class);
				imagelist=bean.getPicture();
				communityid=bean.getCommunityid();
				mpciturelist=bean.getPicture();
				// The counter starts on the first picture: with five pictures it reads "1/5". If
				// the reply has no picture list, the counter keeps its layout text.
				if (mpciturelist!=null) {
					mtvvpselected.setText("1/"+mpciturelist.size());
				}
				// A housestatus of exactly 1 adds the A-class suffix to the title; any other
				// value, including a missing one read as 0, adds the B-class suffix.
				if (bean.getHousestatus()==1) {
					mtvtitle.setText(bean.getCommunityname()+"(A类)");
				}else {
					mtvtitle.setText(bean.getCommunityname()+"(B类)");
				}
				
				vpadapter=new DetailsViewPagerAdapter(RentingDetailsActivity.this, bean.getPicture());
				
				mvp.setAdapter(vpadapter);
				
				mtvcommunityname.setText(bean.getCommunityname());
				mtvaddress.setText(bean.getAddress());
				
				// When logged out, the server's follow and booking flags are ignored. The icon
				// shows not followed and the button stays enabled so that a tap leads to the login
				// screen.
				if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {//如果是登陆状态
					if (bean.isIsattention()) {//判断是否被关注
						mivfocus.setBackgroundResource(R.drawable.attention_true);
						backgroundstate=true;
					}else {
						mivfocus.setBackgroundResource(R.drawable.attention_false);
						backgroundstate=false;
					}
					// isappointment true means the house can still be booked; false disables the
					// button and shows the already-added label, as AddToSeeList does after a
					// successful add.
					if (bean.isIsappointment()) {//判断是否能约看
						mbtseehouse.setClickable(true);
						mbtseehouse.setBackgroundResource(R.drawable.i_want_see_home);
						mbtseehouse.setText("我要看房");
					}else {
						mbtseehouse.setClickable(false);
						mbtseehouse.setBackgroundResource(R.drawable.home_false);
						mbtseehouse.setText("已加入约看清单");
					}
				}else {//未登录状态
					mivfocus.setBackgroundResource(R.drawable.attention_false);
					backgroundstate=false;
					//没登陆时，可以约看房，一律改成还没有添加过
					mbtseehouse.setClickable(true);
					mbtseehouse.setBackgroundResource(R.drawable.i_want_see_home);
					mbtseehouse.setText("我要看房");
				}
				
				
				
				mtvmoney.setText(bean.getMoney());//租金
				mtvway.setText(bean.getPayment());//支付方式
				mtvhousetype.setText(bean.getRoom());//户型
				mtvhousearea.setText(bean.getHouse_area());//面积
				// Builds the floor text from two values, e.g. floor 3 of 18 becomes "3层/共18层".
				mtvfloor.setText(bean.getFloor()+"层"+"/共"+bean.getTotalfloor()+"层");//楼层
				mtvfitment.setText(bean.getRenovation());//装修
				mtvstyle.setText(bean.getLevel());//房屋类型
				mtvbikerepertory.setText(bean.getBicyclearea());//自行车库面积
				mtvgarage.setText(bean.getGaragearea());//车库面积
				mtvtime.setText(bean.getRelease_time());
				mtvcheckin.setText(bean.getHouse_cz_in());
				// Each of the eight amenity icons gets the option drawable when its name is found
				// by contains, and the false drawable otherwise. When the list is null, all icons
				// keep their layout backgrounds.
				if (bean.getAllocationlist()!=null) {
					if (bean.getAllocationlist().contains("床")) {
						mivbed.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivbed.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("宽带")) {
						mivbroadband.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivbroadband.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("电视")) {
						mivtv.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivtv.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("洗衣机")) {
						mivwasher.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivwasher.setBackgroundResource(R.drawable.deploy_false);
					} 
					if (bean.getAllocationlist().contains("空调")) {
						mivairconditioner.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivairconditioner.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("冰箱")) {
						mivrefrigerator.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivrefrigerator.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("热水器")) {
						mivwaterheater.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivwaterheater.setBackgroundResource(R.drawable.deploy_false);
					}
					if (bean.getAllocationlist().contains("沙发")) {
						mivsofa.setBackgroundResource(R.drawable.deploy_option);
					}else {
						mivsofa.setBackgroundResource(R.drawable.deploy_false);
					}
				}
				
				
				mtvcommunityname_details.setText(bean.getCommunityname());//小区名称
				
				mtvcommunitymumber.setText(bean.getCommcount()+"套");//小区套数
				// Kept in a field so the item listener can read the tapped entry's house id when
				// the click happens.
				houselist=bean.getCommhouse();
				myrecylerviewadapter=new MyRecyclerviewAdapter(RentingDetailsActivity.this, houselist);
				myrecylerviewadapter.setOnItemClickListener(new MyRecyclerviewAdapter.OnItemClickListener() {
					@Override
					public void onitemclick(View view, int position) {
						//列表项点击
						int houseid=houselist.get(position).getHouseid();
						Intent intent=new Intent(RentingDetailsActivity.this,RentingDetailsActivity.class);
						intent.putExtra("houseid", houseid);
						startActivity(intent);
					}
				});
				mrv.setAdapter(myrecylerviewadapter);
				
				mcharacterslist=bean.getCharacters();
				// The tag count picks how many badge slots are shown, and slots beyond the count
				// are hidden. More than three tags falls to default, leaving all three slots as
				// the layout set them. In each shown slot, a tag id from 1 to 8 selects drawable
				// characterN, and any other id leaves the background unchanged. Example: two tags
				// with ids 3 and 7 give slot one character3, slot two character7, and slot three
				// hidden.
				switch (mcharacterslist.size()) {//房屋的标签集合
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
				// Same mapping as the single-tag case, applied to the first two slots.
				case 2:
					mrl1.setVisibility(View.VISIBLE);
					mrl2.setVisibility(View.VISIBLE);
					mrl3.setVisibility(View.GONE);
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
				// All three slots are shown, and each gets its own tag's name and id-based
				// background.
				case 3:
					mrl1.setVisibility(View.VISIBLE);
					mrl2.setVisibility(View.VISIBLE);
					mrl3.setVisibility(View.VISIBLE);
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

			
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rentingdetails_rl_focus://关注
			System.out.println(getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)+"");
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {//如果登陆过
				// backgroundstate true means the house is followed, so Focus(true) asks the server
				// to remove the follow; false asks it to add one.
				if (backgroundstate) {
					Focus(true);//取消关注
				}else {
					Focus(false);//关注
				}
			}else {//没有登陆过
				Intent login=new Intent(this, LoginActivity.class);
				startActivity(login);	
			}
			break;
		case R.id.renting_rl_communitydetails://进入小区详情
			Intent intentcommunity=new Intent(this, CommunityDetailsActivity.class);
			// communityid stays 0 until the detail reply has arrived, so a tap before then passes
			// 0.
			intentcommunity.putExtra("communityid", communityid);
			startActivity(intentcommunity);
			break;
		case R.id.rentingdetails_rl_samecommunity://进入同小区更多
			Intent intentsame=new Intent(RentingDetailsActivity.this, RentingSameCommunityActivity.class);
			intentsame.putExtra("communityid", communityid);
			startActivity(intentsame);
			break;
		case R.id.rentingdetails_bt_seehouse://我要看房
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {//如果登陆过
				// The add is sent regardless of the button's state here; once it is disabled with
				// setClickable(false), taps no longer reach this case.
				AddToSeeList();//加入约看清单
			}else {
				Intent login=new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			
			break;
		case R.id.detailtitle_rl_back:
			// Closes only this instance; an earlier detail screen opened from the same-community
			// list is shown again.
			RentingDetailsActivity.this.finish();
			break;
		case R.id.detailtitle_rl_orderlist:
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {//如果登陆过
				Intent intentorderlist=new Intent(this, OrderListActivity.class);
				startActivity(intentorderlist);
			}else {
				Intent login=new Intent(this, LoginActivity.class);
				startActivity(login);
			}
			
			break;
		default:
			break;
		}
	}
	//监听ViewPager
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// The pager index is zero-based, so the counter adds one: index 1 of five pictures shows
		// "2/5".
		position=arg0;
		mtvvpselected.setText((arg0+1)+"/"+mpciturelist.size());
	}
	
	private int communityid;
	private List<RentingDetailsBean.CommhouseBean> houselist;
	private TextView mtvcommunitymumber;
	/**
	 * Configures the ImageLoader singleton with disk and memory caching and a 50 ms fade-in.
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. Images kept in memory are
	 * capped at 480 by 800, and the memory cache holds 16*1024*1024 = 16,777,216 bytes, evicting
	 * the least-used entries.
	 */
	public void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .cacheOnDisc(true)
        .cacheInMemory(true)
        .displayer(new FadeInBitmapDisplayer(50))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
        .memoryCache(new UsingFreqLimitedMemoryCache(16 * 1024 * 1024)) // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
        .defaultDisplayImageOptions(defaultOptions)
    	.build();
		// Runs on every onCreate of this activity; it is called before initData, so the loader is
		// set up before the reply creates the pager adapter.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Shows the confirmation dialog fragment built with argument 1, under the tag "dialog".
	 */
	private void showSeeHouseDialog() {
		SeeHouseDialog dialog = SeeHouseDialog.getInstance(1);
		dialog.show(getSupportFragmentManager(), "dialog");
	}
	
	/**
	 * 加入约看清单
	 */
	private void AddToSeeList(){
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip)+"feifanfangchan/appointment/add.action?";
		RequestParams params = new RequestParams();
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		params.put("houseid", getIntent().getIntExtra("houseid", 0));
		params.put("type", 1);
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse = new String(responseBody);
				// trim removes surrounding whitespace, so "1\n" parses to 1. A non-numeric body
				// makes parseInt throw NumberFormatException.
				int result = Integer.parseInt(mresponse.trim());
				// Only a result of 1 confirms the add: it shows the dialog and disables the
				// button. Any other number changes nothing on screen.
				if (result == 1) {
					showSeeHouseDialog();
					mbtseehouse.setClickable(false);
					mbtseehouse.setBackgroundResource(R.drawable.home_false);
					mbtseehouse.setText("已加入约看清单");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network or HTTP failure only shows a toast, and the button stays enabled so
				// the user can try again.
				Toast.makeText(RentingDetailsActivity.this, "操作失败，请确认网络环境后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * focus is the current follow state, not the target state: true sends an unfollow, false sends
	 * a follow. The flag travels as the "bool" parameter.
	 */
	private void Focus(final boolean focus){
		Log.i("focus", focus+"");
		String url=getString(R.string.ip)+"feifanfangchan/house_cz/attention.action?";
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("houseid", getIntent().getIntExtra("houseid", 0));
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
		params.put("bool",focus);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				int result=Integer.parseInt(mresponse.trim());
				// Only a reply of 1 flips the icon and backgroundstate to the new state. Other
				// replies, and failures, leave both as they were, so the next tap sends the same
				// request again.
				if (result==1) {
					if (focus) {
						Toast.makeText(RentingDetailsActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_false);
						backgroundstate=false;
					}else {
						Toast.makeText(RentingDetailsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
						mivfocus.setBackgroundResource(R.drawable.attention_true);
						backgroundstate=true;
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
}
