/*
 * Shows a splash screen for at least two seconds while asking the server for version and contact
 * data, then forwards to the main screen or to the guide pages. onCreate sets up the image loader
 * and push service and builds the forwarding handler before calling checkUpdate, so the network
 * callbacks always find the handler in place. The success and failure paths each post one message
 * to that handler. The update flag and download URL it forwards are fields that the success
 * callback writes before it sends that message.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalsatra.feifan.bean.WelcomeBean;
import com.igexin.sdk.PushManager;
import com.welnolia.home.cn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.apache.http.Header;

public class WelcomeActivity extends Activity{

	/**
	 * Receives the single forwarding message.
	 */
	private Handler handler;
	private SharedPreferences msp;
	/**
	 * startTime is set in onStart, and endTime and dTime are set when the response arrives; dTime
	 * is how long the request took, in milliseconds.
	 */
	private long startTime;
	private long endTime;
	private long dTime;
	private String updateurl;
	/**
	 * Stays null until a callback sets it; updateurl stays null if the request fails.
	 */
	private Boolean update;
	private Boolean logined;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initImageLoader();
		// 初始化个推推送
		PushManager.getInstance().initialize(getApplicationContext());
	    handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
		    	// The message content is ignored. A true "guide" flag in the "feifan" preferences
		    	// sends the user straight to the main screen; a missing flag counts as false.
		    	if(getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("guide", false)){
	            	Intent mainintent = new Intent(WelcomeActivity.this, MainActivity.class);
	            	mainintent.putExtra("update", update);
	            	mainintent.putExtra("updateurl", updateurl);
					startActivity(mainintent);
					// Finishing removes the splash screen, so Back does not return to it.
					finish();
	            }else{
	            	Intent guideintent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
	            	guideintent.putExtra("update", update);
	            	guideintent.putExtra("updateurl", updateurl);
	            	startActivity(guideintent);
	            	finish();
	            }

            }
         };
	     checkUpdate();
	}


	/**
	 * Sets the global ImageLoader defaults: images are cached on disk and in memory, decoded as
	 * RGB_565 and faded in over 50 ms, with a 16 MB frequency-limited memory cache.
	 */
	public void initImageLoader(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(50))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// ImageLoader configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.getApplicationContext()).memoryCacheExtraOptions(480, 800)
				.memoryCache(new UsingFreqLimitedMemoryCache(16 * 1024 * 1024))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
	private void checkUpdate(){
		AsyncHttpClient client = new AsyncHttpClient();
		// The path is appended directly to the ip string resource, with no separator added.
		String url = getString(R.string.ip)+"feifanfangchan/version/cdownload.action";
		client.post(url, new AsyncHttpResponseHandler(){
		@Override
		public void onStart() {
			startTime = System.currentTimeMillis();//开始时间
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String mresponse = new String(responseBody);
			Gson gson = new Gson();
			WelcomeBean bean = gson.fromJson(mresponse, WelcomeBean.class);
			// Rate and tel are stored only when non-empty, so a value stored earlier survives an
			// empty field in the response.
			String rate = bean.getInterestrate().toString();
			if(!TextUtils.isEmpty(rate)){
				getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putString("rate", bean.getInterestrate().toString()).commit();
			}
			if(!TextUtils.isEmpty(bean.getServicetel())){
				getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putString("tel", bean.getServicetel().toString()).commit();
			}

			// Any mismatch with the installed version name counts as an update, whether the
			// server's version is newer or older; if the name cannot be read, the server value is
			// compared against an empty string.
			if(bean.getVersionno().equals(getVersionName())){
				update = false;
			}else{
				update = true;
			}

			updateurl = bean.getUrl();
			endTime = System.currentTimeMillis();
			// Unlike tel, servicetel is written even when it is empty.
			getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putString("servicetel", bean.getServicetel()).commit();

			// Keeps the splash visible for at least two seconds: a 700 ms request delays the
			// message by 1300 ms, while a 2500 ms request sends it at once.
			dTime = endTime - startTime;
			if( dTime > 2000 ){
            	handler.sendEmptyMessage(0);
	       	 }else{
	       		handler.sendEmptyMessageDelayed(0, 2000 - dTime);
	       	 }

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// On failure no update is offered, and the preferences stored earlier stay as they
			// were.
			update = false;
			endTime = System.currentTimeMillis();
			dTime = endTime - startTime;
			if( dTime > 2000 ){
            	handler.sendEmptyMessage(0);
	       	 }else{
	       		handler.sendEmptyMessageDelayed(0, 2000 - dTime);
	       	 }
		}

		});

	}
	/**
	 * 返回当前程序版本名
	 */
	private String getVersionName() {
		// Returned as an empty string when the package lookup fails.
		String versionName = "";
		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
