/*
 * Password-change screen that reuses the password_retrieve layout, retitling the header and
 * relabelling its button as submit. Tapping submit checks the fields in a fixed order and shows a
 * toast for the first check that fails. Once every check passes, it posts the phone number, old
 * password and new password to the updatepwd endpoint. The server answers with a plain integer
 * code, and each known code maps to a toast.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 修改密码界面
 */
public class ExchangepsdActivity extends Activity implements View.OnClickListener {
	private Button retrieve;
	private TextView be_tv;
	private RelativeLayout be;
	/**
	 * The phone number, old password, new password and confirmation inputs, read only when submit
	 * is tapped.
	 */
	private EditText mettel, metoldpsd, metnewpsd, metconfirmpsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_retrieve);
		be_tv = (TextView) findViewById(R.id.be_tv01);
		retrieve = (Button) findViewById(R.id.retrieve);
		be = (RelativeLayout) findViewById(R.id.be);
		be.setOnClickListener(this);
		be_tv.setText("修改密码");
		retrieve.setText("提交");
		retrieve.setOnClickListener(this);
		mettel = (EditText) findViewById(R.id.exchangepsdactivity_et_tel);
		metoldpsd = (EditText) findViewById(R.id.exchangepsdactivity_et_oldpsd);
		metnewpsd = (EditText) findViewById(R.id.exchangepsdactivity_et_newpsd);
		metconfirmpsd = (EditText) findViewById(R.id.exchangepsdactivity_et_confirmpsd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.be:
			finish();
			break;
			case R.id.retrieve:
				exchangepsd();
			break;
		}
	}

	/**
	 * The checks run in this order: phone not empty, old password not empty, new password 6 to 16
	 * characters inclusive, confirmation equal to the new password. A 5-character password is
	 * rejected and a 16-character one passes. The confirmation is compared only after the length
	 * check succeeds.
	 */
	private void exchangepsd() {
		if (TextUtils.isEmpty(mettel.getText().toString())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(metoldpsd.getText().toString())) {
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
			} else {
				if (metnewpsd.getText().toString().length() < 6
						|| metnewpsd.getText().toString().length() > 16) {
					Toast.makeText(this, "密码长度只能在6-16之间", Toast.LENGTH_SHORT).show();
				} else {
					if (metnewpsd.getText().toString()
							.equals(metconfirmpsd.getText().toString())) {
						String url = getString(R.string.ip)
								+ "feifanfangchan/user/updatepwd.action?";
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						// The phone number is sent as the username.
						params.put("username", mettel.getText().toString());
						params.put("oldpwd", metoldpsd.getText().toString());
						params.put("newpwd", metnewpsd.getText().toString());
						client.post(url, params, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								String mresponse = new String(responseBody);
								// Surrounding whitespace such as a trailing newline is trimmed so
								// that a body like "1\n" parses as 1.
								int result=Integer.parseInt(mresponse.trim());
								switch (result) {
								case 1:
									Toast.makeText(ExchangepsdActivity.this, "修改成功", Toast.LENGTH_SHORT)
											.show();
									// Only code 1 closes the screen; codes 2 and 3 leave it open
									// so the user can correct the input.
									finish();
									break;
								case 2:
									Toast.makeText(ExchangepsdActivity.this, "该手机号尚未注册", Toast.LENGTH_SHORT)
									.show();
									break;
								case 3:
									Toast.makeText(ExchangepsdActivity.this, "原密码错误", Toast.LENGTH_SHORT)
									.show();
									break;
								// Any other code produces no message.
								default:
									break;
								}
							}
							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								Toast.makeText(ExchangepsdActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
