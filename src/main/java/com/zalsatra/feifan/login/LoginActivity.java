/*
 * Wires the title back button, the login button and the links to registration and password reset
 * through one onClick switch. login checks the fields and posts them asynchronously. On a positive
 * id it also logs into the chat SDK with the same phone and password, then closes with RESULT_OK.
 */
package com.zalsatra.feifan.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welnolia.home.cn.R;

import org.apache.http.Header;

/**
 * Log in with phone and password. The server answers the user's id, or -1 for an unknown phone
 * and -2 for a wrong password. A login stores `logined`, `userid` and `username` in the "feifan"
 * preferences, which the rest of the app reads, and returns.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText mettel;
	private EditText metpsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.title_tv_title)).setText("登录");
		mettel = (EditText) findViewById(R.id.loginactivity_et_tel);
		metpsd = (EditText) findViewById(R.id.loginactivity_et_psd);
		findViewById(R.id.title_rl_back).setOnClickListener(this);
		findViewById(R.id.loginactivity_bt_login).setOnClickListener(this);
		findViewById(R.id.loginactivity_tv_register).setOnClickListener(this);
		findViewById(R.id.loginactivity_tv_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rl_back:
			finish();
			break;
		case R.id.loginactivity_bt_login:
			login();
			break;
		case R.id.loginactivity_tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.loginactivity_tv_forget:
			startActivity(new Intent(this, ResetPasswordActitity.class));
			break;
		default:
			break;
		}
	}

	private void login() {
		// Only the phone is trimmed; the password is sent exactly as typed, spaces included.
		final String tel = mettel.getText().toString().trim();
		String psd = metpsd.getText().toString();
		// The phone must be exactly 11 characters after trimming, with no digit check here, and
		// the password must not be empty.
		if (tel.length() != 11 || psd.length() == 0) {
			Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("username", tel);
		params.put("userpwd", psd);
		new AsyncHttpClient().post(getString(R.string.ip) + "feifanfangchan/user/login.action?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The body is read as a decimal integer after trimming, so "42\n" gives
						// userid 42.
						int userid = Integer.parseInt(new String(responseBody).trim());
						// -1 means an unknown phone. Every other non-positive value, including 0
						// and -2, falls to the wrong-password branch.
						if (userid == -1) {
							Toast.makeText(LoginActivity.this, "该手机号尚未注册", Toast.LENGTH_SHORT).show();
						} else if (userid <= 0) {
							Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
						} else {
							// commit writes synchronously before the screen closes, so anything
							// that reads the preferences afterwards sees the new login.
							getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putBoolean("logined", true)
									.putInt("userid", userid).putString("username", tel).commit();
							EMChatManager.getInstance().login(tel, psd, null);
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
							// Lets a caller that started this screen for a result tell a login
							// apart from a back press, which leaves the default canceled result.
							setResult(RESULT_OK);
							finish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Any non-2xx answer or transport error lands here with the same message,
						// and nothing is stored.
						Toast.makeText(LoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
