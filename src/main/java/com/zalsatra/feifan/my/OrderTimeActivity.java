/*
 * Collects a name, a sex and two preferred viewing time slots for the appointment whose id arrives
 * in the "appointmentid" intent extra, then submits them. onCreate fetches the offered slots into
 * mlist. Tapping a slot row opens OrderTimeDialog with that list and 1 or 2 to mark which slot is
 * being chosen, and setfirsttime or setsecondtime store the chosen text. Submit requires a name
 * and both slots, posts them as JSON, and on reply 1 opens Me_reservation_ok and closes this
 * screen.
 */
package com.zalsatra.feifan.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsatra.feifan.dialog.OrderTimeDialog;
import com.zalsatra.feifan.page.WebActivity;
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

public class OrderTimeActivity extends FragmentActivity implements OnClickListener {
	private RelativeLayout mrlback;
	private RelativeLayout mrlfirsttime;
	private RelativeLayout mrlsecondtime;
	private Button submit;
	private TextView mtvagreement;
	private TextView mtvtitle;
	private TextView mtvdayfirst,mtvdaysecond;
	private Button mbtcleanfirst,mbtcleansecond;
	private RadioButton mrbwoman;
	private EditText met;
	/**
	 * dayfirst and daysecond are null while no slot is chosen, and submit refuses to send until
	 * both are set.
	 */
	private String dayfirst;
	/**
	 * Filled asynchronously by initData; until that reply arrives it is null, and that null is
	 * what a dialog opened earlier receives.
	 */
	private List<String> mlist;
	private String daysecond;
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordertime);
		initView();
		initData();
		Log.i("appointmentid", getIntent().getIntExtra("appointmentid", 0)+"");
		
	}
	private void initView() {
		mrlback=(RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mrlfirsttime=(RelativeLayout) findViewById(R.id.ordertimeactivity_rl_firsttime);
		mrlfirsttime.setOnClickListener(this);
		mrlsecondtime=(RelativeLayout) findViewById(R.id.ordertimeactivity_rl_secondtime);
		mrlsecondtime.setOnClickListener(this);
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		mtvtitle=(TextView) findViewById(R.id.title_tv_title);
		mtvtitle.setText("预约看房时间");
		mtvdayfirst=(TextView) findViewById(R.id.ordertimeactivity_tv_firsttime);
		mtvdaysecond=(TextView) findViewById(R.id.ordertimeactivity_tv_secondtime);
		mbtcleanfirst=(Button) findViewById(R.id.ordertimeactivity_bt_firsttime);
		mbtcleansecond=(Button) findViewById(R.id.ordertimeactivity_bt_secondtime);
		mbtcleanfirst.setOnClickListener(this);
		mbtcleansecond.setOnClickListener(this);
		met=(EditText) findViewById(R.id.ordertimeactivity_et);
		mrbwoman=(RadioButton) findViewById(R.id.ordertimeactivity_rb_woman);
		mtvagreement=(TextView) findViewById(R.id.contract);
		mtvagreement.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordertimeactivity_bt_firsttime:
			// Clearing restores the gray placeholder text and nulls the slot, so a new choice is
			// required before submitting.
			mtvdayfirst.setText("指定看房时间段（首选）");
			mtvdayfirst.setTextColor(getResources().getColor(R.color.textgray));
			dayfirst=null;
			break;
		case R.id.ordertimeactivity_rl_firsttime:
			// The second argument, 1 here and 2 below, tells the dialog which slot it is choosing.
			OrderTimeDialog mdialog=new OrderTimeDialog(this.mlist, 1);
			mdialog.show(getSupportFragmentManager(), "dialog");
			break;
		case R.id.ordertimeactivity_bt_secondtime:
			mtvdaysecond.setText("指定看房时间段（备选）");
			mtvdaysecond.setTextColor(getResources().getColor(R.color.textgray));
			daysecond=null;
			break;
		case R.id.ordertimeactivity_rl_secondtime:
			OrderTimeDialog mdialog2=new OrderTimeDialog(this.mlist, 2);
			mdialog2.show(getSupportFragmentManager(), "dialog2");
			break;
		case R.id.title_rl_back:
			onBackPressed();
			break;
		case R.id.contract:
			Intent agreement=new Intent(this,WebActivity.class);
			agreement.putExtra("title", "中介服务协议");
			agreement.putExtra("url", getText(R.string.ip)+"/feifanfangchan/static/client/xieyi.html");
			startActivity(agreement);
			break;
		case R.id.submit:
			// The checks run in order: name, then first slot, then second slot; each break leaves
			// the switch after its toast, so only the first missing item is reported.
			if (met.getText().toString().trim().length()==0) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (dayfirst==null) {
				Toast.makeText(this, "请选择首先看房时间", Toast.LENGTH_SHORT).show();
				break;
			}
			if (daysecond==null) {
				Toast.makeText(this, "请选择首先看房时间", Toast.LENGTH_SHORT).show();
				break;
			}
			ordertime();
			break;
		}
	}
	private void initData() {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/nextweek.action";
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mresponse=new String(responseBody);
				Gson gson=new Gson();
				OrderTimeBean bean=gson.fromJson(mresponse, OrderTimeBean.class);
				// The response is expected to be a JSON object whose "list" field is an array of
				// slot strings.
				mlist=bean.getList();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(OrderTimeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Stores the chosen slot and shows it in the darker text colour; the same string is sent as
	 * "firsttime".
	 */
	public void setfirsttime(String time) {
		mtvdayfirst.setText(time);
		mtvdayfirst.setTextColor(getResources().getColor(R.color.textbalck));
		dayfirst=time;
	}
	/**
	 * Counterpart for the second slot; its value is sent as "lasttime".
	 */
	public void setsecondtime(String time) {
		mtvdaysecond.setText(time);
		mtvdaysecond.setTextColor(getResources().getColor(R.color.textbalck));
		daysecond=time;
	}
	
	
	private void ordertime() {
		AsyncHttpClient client=new AsyncHttpClient();
		String url=getString(R.string.ip)+"feifanfangchan/appointment/submitappointment.action";
		JSONObject json=new JSONObject();
		try {
			// The id is 0 when the launching intent carried no "appointmentid" extra.
			json.put("appointmentid", getIntent().getIntExtra("appointmentid", 0));
			json.put("username", met.getText().toString().trim());
			// The sex is taken from the woman radio button, and any unchecked state is sent as the
			// other value.
			json.put("usersex", mrbwoman.isChecked()?"女":"男");
			json.put("firsttime", dayfirst);
			json.put("lasttime",daysecond);
		} catch (JSONException e1) {
			e1.printStackTrace();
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
				String mresponse = new String(responseBody);
				// The reply is a bare integer: 1 means accepted, 2 means the times were rejected,
				// and any other value does nothing.
				int i=Integer.parseInt(mresponse.trim());
				if (i==1) {
					Intent intent=new Intent(OrderTimeActivity.this, Me_reservation_ok.class);
					startActivity(intent);
					finish();
				}else if (i==2) {
					Toast.makeText(OrderTimeActivity.this, "请选择正确的时间", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(OrderTimeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	
	/**
	 * Gson target for the next-week response, holding only the list of slot strings.
	 */
	public class OrderTimeBean{
		private List<String> list;

		public List<String> getList() {
			return list;
		}
		public void setList(List<String> list) {
			this.list = list;
		}
	}
	
}
