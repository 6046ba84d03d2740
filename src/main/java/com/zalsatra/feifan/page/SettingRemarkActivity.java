/*
 * Lets the user type a remark for a friend and posts it to the server with the stored user id and
 * FriendSettingActivity.adduserid. The complete button sends the request, the cancel area empties
 * the text field, and the back area leaves. The screen closes only when the server answers with 1.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class SettingRemarkActivity extends Activity implements OnClickListener {

	private RelativeLayout mrlback;
	private RelativeLayout mrlcancel;
	private Button mbt;
	private EditText met;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingremark);
		initView();
	}

	private void initView() {
		met = (EditText) findViewById(R.id.settingremarkactivity_et);
		mbt = (Button) findViewById(R.id.settingremarkactivity_bt_complete);
		mrlback = (RelativeLayout) findViewById(R.id.settingremarkactivity_rl_back);
		mrlcancel = (RelativeLayout) findViewById(R.id.settingremarkactivity_rl_editcancel);
		mbt.setOnClickListener(this);
		mrlback.setOnClickListener(this);
		mrlcancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingremarkactivity_rl_back://返回上一页
			onBackPressed();
			break;
		case R.id.settingremarkactivity_bt_complete://确定，设置备注
			setRemark();
			break;
		case R.id.settingremarkactivity_rl_editcancel://取消编辑框内容
			met.setText("");
			break;
		}
	}

	private void setRemark() {
		String url = getString(R.string.ip)
				+ "feifanfangchan/friends/updateremarks.action?";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String remarks = met.getText().toString();
		try {
			// Percent-encodes the remark as UTF-8 before it goes into the params, so "a b" becomes
			// "a+b". Every Java platform must support UTF-8, so the catch branch is not reached in
			// practice.
			remarks = URLEncoder.encode(remarks, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("remarks", remarks);
		// A missing "userid" is sent as 0.
		params.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid",
				0));
		// The value is read from a static field of FriendSettingActivity at the moment of the
		// click.
		params.put("friendid", FriendSettingActivity.adduserid);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				// The body must be a whole number after trimming. Any value other than 1 leaves
				// the screen open with no message, and a non-numeric body makes parseInt throw.
				if (Integer.parseInt(mresponse.trim()) == 1) {
					Toast.makeText(SettingRemarkActivity.this, "设置成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			// Nothing is shown on failure, and the screen stays open.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
}
