/*
 * Drives a forgotten-password flow that mirrors the sign-up screen. The same layout is reused with
 * its title and main button relabelled, an SMS code is requested and checked through SMSSDK, and
 * once the code is accepted the phone number and new password are posted to the server's resetpwd
 * endpoint. SDK events are forwarded from the EventHandler into handler as Messages. A completed
 * get-code event starts the 60-second button countdown, and a completed submit event calls
 * reserpassword(). onClick applies the sign-up input checks before submitting the code, and the
 * server's integer reply decides the toast and whether the screen closes.
 */
package com.zalsatra.feifan.login;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.framework.utils.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ResetPasswordActitity extends Activity implements View.OnClickListener{

	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private Button mbtregister;
	private Button mbtgetidentifyingcode;
	private EditText mettel,metidentifyingcode,metpsd,metpsdconfirm;
	/**
	 * Copies of the new password and its confirmation taken on each submit click for validation;
	 * reserpassword() reads metpsd again rather than these.
	 */
	private String mstrpsd,mstrpsdconfirm;

	/**
	 * 用户获取手机验证码，并进行手机验证码的校验工作，完成手机校验后进行密码设置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the registration layout, so every view lookup below uses the registeractivity_
		// ids, and the labels are changed in code instead.
		setContentView(com.welnolia.home.cn.R.layout.activity_register);
		initSDK();
		initView();
	}
	
	private void initView() {
		mrlback = (RelativeLayout) findViewById(com.welnolia.home.cn.R.id.title_rl_back);
		mtvtitle = (TextView) findViewById(com.welnolia.home.cn.R.id.title_tv_title);
		mbtregister = (Button) findViewById(com.welnolia.home.cn.R.id.registeractivity_bt_register);
		// The layout's register button becomes the change-password button, but its id still routes
		// clicks to the registeractivity_bt_register case in onClick.
		mbtregister.setText("修改密码");
		mbtregister.setOnClickListener(this);
		mbtgetidentifyingcode = (Button) findViewById(com.welnolia.home.cn.R.id.registeractivity_bt_getidentifyingcode);
		mbtgetidentifyingcode.setOnClickListener(this);
		mettel = (EditText) findViewById(com.welnolia.home.cn.R.id.registeractivity_et_tel);
		metidentifyingcode = (EditText) findViewById(com.welnolia.home.cn.R.id.registeractivity_et_identifyingcode);
		metpsd = (EditText) findViewById(com.welnolia.home.cn.R.id.registeractivity_et_psd);
		metpsdconfirm = (EditText) findViewById(com.welnolia.home.cn.R.id.registeractivity_et_confirmpsd);
		mtvtitle.setText("忘记密码");
		mrlback.setOnClickListener(this);
	}
	/**
	 * Sets up SMSSDK and registers one EventHandler per activity instance; its events are handled
	 * only by this screen's handler.
	 */
	private void initSDK() {
		 // 初始化SDK
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		EventHandler eh=new EventHandler(){
			@Override
			public void afterEvent(int event, int result, Object data) {
				// SDK callbacks are repackaged as a Message (arg1 = event, arg2 = result, obj =
				// data) so that the UI work happens in handleMessage on handler's thread.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}
	/**
	 * Bound to the main thread's Looper because it is created during construction. A completed
	 * submit event leads to the password reset, a completed get-code event leads to the countdown,
	 * and any non-complete result shows the error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;// 事件类型
			int result = msg.arg2;// 操作结果
			Object data = msg.obj;// 数据
			Log.e("event", "event=" + event);
			if (result == SMSSDK.RESULT_COMPLETE) {
				//回调完成
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					//提交验证码成功
					Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
					// The reset request is sent only after SMSSDK has confirmed the code for this
					// phone number, which makes the SMS check the gate for changing the password.
					reserpassword();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					//获取验证码成功
					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
					//倒计时
					ValueAnimator animator = ValueAnimator.ofInt(60,0);//数字渐变
					// 60000 ms for a run from 60 to 0 gives one step per second with the linear
					// interpolator; halfway through, the button shows "30秒".
					animator.setDuration(60000);//时间为60s
					animator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							// Disabling the button at the start prevents overlapping code requests
							// while the countdown runs.
							mbtgetidentifyingcode.setClickable(false);
						}
						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						@Override
						public void onAnimationEnd(Animator animation) {
							// On normal end or cancellation the button becomes clickable again and
							// gets back its "验证码" label.
							mbtgetidentifyingcode.setClickable(true);
							mbtgetidentifyingcode.setText("验证码");
						}
						@Override
						public void onAnimationCancel(Animator animation) {
							mbtgetidentifyingcode.setClickable(true);
							mbtgetidentifyingcode.setText("验证码");
						}
					});
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator animation) {
							// The animated value is a boxed Integer from ofInt, so it is cast back
							// and shown with the seconds suffix.
							Integer i = (Integer) animation.getAnimatedValue();
							mbtgetidentifyingcode.setText(i+"秒");

						}
					});
					animator.setInterpolator(new LinearInterpolator());

					animator.start();
				}
			} else {
				((Throwable) data).printStackTrace();
				// Resolves the SDK's network-error text by resource name and shows it only when a
				// positive id is found, after the fixed code-error toast.
				int resId = R.getStringRes(ResetPasswordActitity.this,
						"smssdk_network_error");
				Toast.makeText(ResetPasswordActitity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				if (resId > 0) {
					Toast.makeText(ResetPasswordActitity.this, resId, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Clears all SMSSDK event handlers on destroy, so handler receives no further SDK events
		 // once the screen is gone.
		 SMSSDK.unregisterAllEventHandler();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.welnolia.home.cn.R.id.registeractivity_bt_getidentifyingcode:
			// A phone number must be exactly 11 characters before a code is requested; otherwise
			// the field is emptied and the user is prompted again.
			if (mettel.getText().toString().length()==11) {
				SMSSDK.getVerificationCode("86", mettel.getText().toString());
			}else {
				mettel.setText("");
				Toast.makeText(getApplicationContext(), "重新输入手机号", Toast.LENGTH_SHORT).show();
			}

			break;

		case com.welnolia.home.cn.R.id.registeractivity_bt_register:
			// Validation order: phone length, non-empty code, non-empty password, non-empty
			// confirmation, length 6-16, then equality. Any password-related failure wipes both
			// password boxes, so the user re-enters them together.
			mstrpsd = metpsd.getText().toString();
			mstrpsdconfirm = metpsdconfirm.getText().toString();
			if (mettel.getText().toString().length()!=11) {
				Toast.makeText(getApplicationContext(), "请重新输入手机号", Toast.LENGTH_SHORT).show();
			}else if (metidentifyingcode.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if (mstrpsd.isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				metpsd.setText("");
				metpsdconfirm.setText("");
			}else if (mstrpsdconfirm.isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
				metpsd.setText("");
				metpsdconfirm.setText("");
			}else if (mstrpsd.length() < 6 || mstrpsd.length() > 16) {
				// Bounds are inclusive: lengths of 6 and 16 pass, while 5 or 17 fail and clear
				// both fields.
				Toast.makeText(getApplicationContext(), "密码长度只能在6-16之间", Toast.LENGTH_SHORT).show();
				metpsd.setText("");
				metpsdconfirm.setText("");
			}else if (!mstrpsd.equals(mstrpsdconfirm)) {
				//两次输入密码不一致
				Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				metpsd.setText("");
				metpsdconfirm.setText("");
			}else {
				// Only submits the code for verification; the password change itself waits for
				// handler to see a completed submit event.
				SMSSDK.submitVerificationCode("86", mettel.getText().toString(), metidentifyingcode.getText().toString());
			}

			break;
		case com.welnolia.home.cn.R.id.title_rl_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	private void reserpassword() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Same base address as registration, with the resetpwd path appended; the trailing "?"
		// comes before the posted parameters.
		String url = getString(com.welnolia.home.cn.R.string.ip) + "feifanfangchan/user/resetpwd.action?";
		RequestParams params = new RequestParams();
		// The phone number identifies the account and userpwd carries the new password, both read
		// from the fields at the moment the request is built.
		params.put("username", mettel.getText().toString());
		params.put("userpwd", metpsd.getText().toString());
		client.post(url, params, new AsyncHttpResponseHandler() {

			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String mresponse = new String(responseBody);
				// The reply is parsed as a bare integer after trimming. -1 marks a test account
				// that cannot be changed, 1 is success and closes the screen, 2 is a failed
				// change, and any other value gives no message.
				int i = Integer.parseInt(mresponse.toString().trim());

				switch (i) {
				case -1:
					Toast.makeText(ResetPasswordActitity.this, "测试账号，禁止修改", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(ResetPasswordActitity.this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					Toast.makeText(ResetPasswordActitity.this, "修改失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Any request failure gives the same network message, whatever the status code or
				// body.
				Toast.makeText(ResetPasswordActitity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	
	}
}
