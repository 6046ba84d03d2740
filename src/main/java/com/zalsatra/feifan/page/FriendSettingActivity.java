/*
 * Shows another user's profile, identified by the "username" intent extra, with buttons to
 * message, call, or open a settings popup. The profile is fetched in onResume, so it reloads every
 * time the screen comes back to the front. Each fetch posts the logged-in user's id from the
 * "feifan" shared preferences (0 if absent) together with the username. The reply, parsed with
 * Gson, fills the nickname, the avatar and the popup's friend flag. The popup is created in
 * initView, before any fetch, so the reply handler always has it to update.
 */
package com.zalsatra.feifan.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsatra.feifan.bean.FriendSettingBean;
import com.zalsatra.feifan.view.FriendSettingPopupWindow;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

public class FriendSettingActivity extends FragmentActivity implements
	View.OnClickListener {
    private ImageView miv;
    private TextView mtv;
    private RelativeLayout mrlback;
    private RelativeLayout mrlsetting;
    private RelativeLayout mrl;
    private Button mbtsendmsg;
    private Button mbtcall;
    private boolean mbfriend = false;
    /**
     * adduserid is static, so one value is shared by every instance and outlives this one. Each
     * detail load overwrites it. username is this screen's own partner.
     */
    public static int adduserid;
    private FriendSettingPopupWindow mpw;
    public String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_friendsetting);
	initView();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Fetching here rather than in onCreate refreshes the profile each time the screen returns to
	// the foreground.
	initData();
    }

    private void initView() {
	// The same username string serves as the chat partner id and as the phone number dialled.
	username = getIntent().getStringExtra("username");
	miv = (ImageView) findViewById(R.id.friendactivity_ic_icon);
	mtv = (TextView) findViewById(R.id.friendactivity_tv_nickname);
	mrlback = (RelativeLayout) findViewById(R.id.friendsettingactivity_rl_back);
	mrlsetting = (RelativeLayout) findViewById(R.id.friendactivity_rl_setting);
	mrl = (RelativeLayout) findViewById(R.id.friendactivity_rl);
	mbtsendmsg = (Button) findViewById(R.id.friendactivity_bt_sendmsg);
	mbtcall = (Button) findViewById(R.id.friendactivity_bt_call);
	mrlback.setOnClickListener(this);
	mrlsetting.setOnClickListener(this);
	mbtsendmsg.setOnClickListener(this);
	mbtcall.setOnClickListener(this);
	mpw = new FriendSettingPopupWindow(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.friendsettingactivity_rl_back:
	    mpw.dismiss();
	    onBackPressed();
	    break;
	case R.id.friendactivity_rl_setting:
	    // Anchors the popup at the layout's root container mrl.
	    mpw.showPopupWindow(mrl);
	    break;
	case R.id.friendactivity_bt_sendmsg:
	    Intent it = new Intent(this,ChatActivity.class);
	    // ChatActivity receives the username under the "userId" key.
	    it.putExtra("userId", username);
	    startActivity(it);
	    break;
	case R.id.friendactivity_bt_call:
	    // ACTION_CALL dials at once with no dialer step, and Android requires the CALL_PHONE
	    // permission for it.
	    Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + username));
	    startActivity(callintent);
	    break;
	}
    }

    private void initData() {
	AsyncHttpClient client = new AsyncHttpClient();
	String url = getString(R.string.ip)
		+ "feifanfangchan/friends/details.action?";
	RequestParams params = new RequestParams();
	params.put("userid",
		getSharedPreferences("feifan", Context.MODE_PRIVATE).getInt(
			"userid", 0));
	params.put("username",
		getIntent().getStringExtra("username"));
	client.post(url, params, new AsyncHttpResponseHandler() {
	    @Override
	    public void onSuccess(int statusCode, Header[] headers,
		    byte[] responseBody) {
		String mresponse = new String(responseBody);
		Log.i("friend", mresponse);
		Gson gson = new Gson();
		FriendSettingBean bean = gson.fromJson(mresponse,
			FriendSettingBean.class);
		adduserid = bean.getFriendid();
		mtv.setText(bean.getName());
		String headurl = bean.getHead();
		// The avatar is only loaded when the reply has a non-empty head URL. Otherwise miv keeps
		// its current image.
		if (!TextUtils.isEmpty(headurl)) {
		    ImageLoader.getInstance().displayImage(headurl, miv);
		}
		// Passes the friend flag to the popup, so its options match the current relationship.
		mpw.setIsfriend(bean.isIsfriend());
	    }

	    // On failure the views keep whatever the last successful load set.
	    @Override
	    public void onFailure(int statusCode, Header[] headers,
		    byte[] responseBody, Throwable error) {
	    }
	});
    }

}
