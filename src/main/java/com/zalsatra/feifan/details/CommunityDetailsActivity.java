/*
 * Fetches one community's details from the server and fills a detail screen with them. onCreate
 * binds the views in initView before calling initData, so the request callbacks write to fields
 * that are already set. initData posts the community id taken from the launching intent. On
 * success, Gson parses the JSON body into a CommunityDetailsBean, its values are copied into the
 * text views, and its picture address is handed to ImageLoader. A failed request shows a toast
 * instead.
 */
package com.zalsatra.feifan.details;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.bean.CommunityDetailsBean;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

public class CommunityDetailsActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout mrlback;
	private TextView mtvtitle;

	private ImageView miv;
	private TextView mtvcommunityname;
	private TextView mtvaddress;
	private TextView mtvhousetype;
	private TextView mtvhousenumber;
	private TextView mtvyear;
	private TextView mtvarea;
	private TextView mtvplotratio;
	private TextView mtvcontructarea;
	private TextView mtvgreeningrate;
	private TextView mtvproperty;
	private TextView mtvparking;
	private TextView mtvfee;
	private TextView mtvkaifashang;
	private TextView details_primaryschool;
	private TextView details_middleschool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communitydetails);
		// Must run before initData, because the response callback writes to the view fields set
		// here, and those would still be null otherwise.
		initView();
		initData();
	}

	private void initView() {
		mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle = (TextView) findViewById(R.id.title_tv_title);

		miv = (ImageView) findViewById(R.id.communitydelatils_iv);
		mtvcommunityname = (TextView) findViewById(R.id.communitydelatilsactivity_tv_communityname);
		mtvaddress = (TextView) findViewById(R.id.communitydelatilsactivity_tv_address);
		mtvhousetype = (TextView) findViewById(R.id.communitydelatilsactivity_tv_housetype);
		mtvhousenumber = (TextView) findViewById(R.id.communitydelatilsactivity_tv_housenumber);
		mtvyear = (TextView) findViewById(R.id.communitydelatilsactivity_tv_year);
		mtvarea = (TextView) findViewById(R.id.communitydelatilsactivity_tv_area);
		mtvplotratio = (TextView) findViewById(R.id.communitydelatilsactivity_tv_plotratio);
		mtvcontructarea = (TextView) findViewById(R.id.communitydelatilsactivity_tv_contructarea);
		mtvparking = (TextView) findViewById(R.id.communitydelatilsactivity_tv_parking);
		mtvfee = (TextView) findViewById(R.id.communitydelatilsactivity_tv_fee);
		mtvkaifashang = (TextView) findViewById(R.id.communitydelatilsactivity_tv_kaifashang);
		mtvgreeningrate = (TextView) findViewById(R.id.communitydelatilsactivity_tv_greeningrate);
		mtvproperty = (TextView) findViewById(R.id.communitydelatilsactivity_tv_property);

		details_primaryschool = (TextView) findViewById(R.id.details_primaryschool);
		details_middleschool = (TextView) findViewById(R.id.details_middleschool);

		mtvtitle.setText("小区详情");
	}

	private void initData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The base address comes from the ip string resource, with the action path appended to it.
		String url = getString(R.string.ip)
				+ "feifanfangchan/community/selectone.action?";
		RequestParams params = new RequestParams();
		// Falls back to 0 when the intent carries no communityid extra, so such a launch still
		// sends a request, with id 0.
		params.put("id", getIntent().getIntExtra("communityid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decodes the bytes with the platform default charset. An empty body makes Gson
				// return null, and the getter call that follows then throws.
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				CommunityDetailsBean bean = gson.fromJson(mresponse,
						CommunityDetailsBean.class);
				// Loads the picture asynchronously into miv; the text fields below are filled
				// without waiting for it.
				ImageLoader.getInstance().displayImage(
						bean.getCommunity_pt(), miv);
				mtvcommunityname.setText(bean.getCommunity_name());
				mtvaddress.setText(bean.getAddress());
				mtvkaifashang.setText(bean.getDevelopers());
				// Maps type codes 1 to 4 to a label. Any other code leaves mtvhousetype with the
				// text it already had, so a code of 5 shows the layout's default.
				switch (bean.getHouse_type()) {
				case 1:
					mtvhousetype.setText("住宅");
					break;
				case 2:
					mtvhousetype.setText("商住两用");
					break;
				case 3:
					mtvhousetype.setText("写字楼");
					break;
				case 4:
					mtvhousetype.setText("公寓");
					break;
				}
				// Adding a string literal turns the value into text, so the CharSequence overload
				// of setText runs; an int passed on its own would be taken as a string resource
				// id.
				mtvhousenumber.setText(bean.getHouse_total() + "");
				mtvyear.setText(bean.getMakeyear());
				mtvarea.setText(bean.getArea());
				mtvplotratio.setText(bean.getRatio());
				mtvcontructarea.setText(bean.getConstruction_area());
				mtvgreeningrate.setText(bean.getAfforestation_rate());
				mtvproperty.setText(bean.getProperty());
				mtvparking.setText(bean.getParking() + "");
				mtvfee.setText(bean.getProperty_money());
				details_primaryschool.setText(bean.getPrimaryschool());
				details_middleschool.setText(bean.getMiddleschool());

			}

			// A failure is told in a toast; the views keep their layout defaults.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(CommunityDetailsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled. It goes through onBackPressed, which for a plain Activity
		// finishes it.
		switch (v.getId()) {
		case R.id.title_rl_back:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}
}
