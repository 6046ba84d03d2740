/*
 * Feedback screen where the button trims the text, shows a toast if it is empty, and otherwise
 * posts a UTF-8 JSON object with the stored userid and the content to the feedback endpoint. A
 * response body of 1 shows success and closes the screen; any other number shows a failure toast
 * and keeps the text for another try.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends Activity {

	private TextView mtvtitle;
	private RelativeLayout mrlback;
	private EditText met;
	private Button mbt;
	/**
	 * Holds the trimmed text set by the button click and read by submit.
	 */
	private String mstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);

		mtvtitle = (TextView) findViewById(R.id.title_tv_title);
		mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
		met = (EditText) findViewById(R.id.suggestionactivity_et);
		mbt = (Button) findViewById(R.id.suggetionactivity_bt);

		mbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means input made only of spaces counts as empty and is never sent.
				mstr = met.getText().toString().trim();
				if (!TextUtils.isEmpty(mstr)) {
					submit();
				} else {
					Toast.makeText(SuggestionActivity.this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mtvtitle.setText("意见反馈");

		mrlback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private void submit() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip) + "feifanfangchan/freeback/add.action";
		JSONObject json = new JSONObject();
		try {
			// The userid defaults to 0 when none has been stored.
			json.put("userid", getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt("userid", 0));
			json.put("content", mstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpEntity entity = null;
		try {
			// The body is encoded as UTF-8 to match the charset given in the content type on the
			// post below.
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(this, url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String mresponse = new String(responseBody);
				// The body is trimmed and parsed as an integer, so "1\n" counts as success.
				if (Integer.parseInt(mresponse.trim()) == 1)// 提交反馈意见成功
				{
					Toast.makeText(SuggestionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();

				} else {
					Toast.makeText(SuggestionActivity.this, "提交失败，请稍微再试", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});

	}
}
