/*
 * Settings screen where two toggles save the push and sound flags to the "feifan" preferences, and
 * the sound flag is also pushed into the chat SDK's options. The update row posts to the server,
 * caches the returned rate and phone number, and compares the server's versionno with the
 * installed versionName. On a difference it shows a dialog; confirming downloads the APK to
 * external storage with a progress notification, checks that its signatures match the installed
 * app, and then opens the system installer or deletes the file. Logout runs the chat logout on a
 * worker thread, and its success hops back to the main thread through handler, which clears
 * "logined" and leaves the screen.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.google.gson.Gson;
import com.zalsatra.feifan.bean.WelcomeBean;
import com.welnolia.home.cn.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Arrays;

import org.apache.http.Header;

public class SettingActivity extends Activity implements OnClickListener {

	/**
	 * Rows of the settings list, all routed to onClick by view id in onCreate.
	 */
	private RelativeLayout be, Modify_the_password, toupdate, about_us, log_out;

	private TextView text;
	private ToggleButton newsmTogBtn;
	private ToggleButton soundmTogBtn;
	/**
	 * Written by checkUpdate's success callback and read by downloadAPK. The dialog's confirm
	 * button can only be tapped after that callback has returned, so the value is set by then.
	 */
	private String updateurl;
	private TextView mtv;
	private Button mbtconfirm;
	private Button mbtcancel;
	private Boolean update;
	/**
	 * Fetched once in onCreate, changed by the sound toggle and written back to the chat manager
	 * on every change.
	 */
	private EMChatOptions chatOptions;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs on the UI thread even though
	 * the logout callback that sends to it does not.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_set);
		chatOptions = EMChatManager.getInstance().getChatOptions();
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Message 0 is the only one handled and is sent only after a successful chat
				// logout.
				switch (msg.what) {
				case 0:
					// Clears "logined" before going back, so a later password-change tap sees the
					// user as logged out.
					getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putBoolean("logined", false).commit();
					onBackPressed();
					break;
				}
				super.handleMessage(msg);
			}
		};
		text = (TextView) findViewById(R.id.be_tv01);
		be = (RelativeLayout) findViewById(R.id.be);
		Modify_the_password = (RelativeLayout) findViewById(R.id.Modify_the_password);
		toupdate = (RelativeLayout) findViewById(R.id.update);
		about_us = (RelativeLayout) findViewById(R.id.about_us);
		log_out = (RelativeLayout) findViewById(R.id.log_out);
		text.setText("设置");

		be.setOnClickListener(this);
		Modify_the_password.setOnClickListener(this);
		toupdate.setOnClickListener(this);
		about_us.setOnClickListener(this);
		log_out.setOnClickListener(this);

		// Runs after setContentView because it looks up the toggle views in the inflated layout.
		initView();
	}

	private void initView() {
		newsmTogBtn = (ToggleButton) findViewById(R.id.newsmTogBtn);

		// The default is true, so on a fresh install both toggles start checked. Each toggle's
		// state is set before its listener is attached, so restoring the saved value does not
		// trigger a write.
		if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("push", true)) {
			newsmTogBtn.setChecked(true);
		} else {
			newsmTogBtn.setChecked(false);
		}
		newsmTogBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Editor editor = getSharedPreferences("feifan", Context.MODE_PRIVATE).edit();
				if (isChecked) {
					editor.putBoolean("push", true);
				} else {
					editor.putBoolean("push", false);
				}
				editor.commit();
			}
		});

		soundmTogBtn = (ToggleButton) findViewById(R.id.soundmTogBtn);
		if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("sound", true)) {
			soundmTogBtn.setChecked(true);
		} else {
			soundmTogBtn.setChecked(false);
		}
		soundmTogBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Editor editor = getSharedPreferences("feifan", Context.MODE_PRIVATE).edit();
				if (isChecked) {
					editor.putBoolean("sound", true);
					// The sound flag is kept in three places: preferences, the chat options, and
					// the helper's model. Both branches update all three so they stay in step.
					chatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);

				} else {
					editor.putBoolean("sound", false);
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
				}
				editor.commit();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.be:
			finish();
			break;
		case R.id.update:
			checkUpdate();
			break;
		case R.id.Modify_the_password:
			// "logined" defaults to false, so a user who has never logged in gets the toast
			// instead of the password screen.
			if (getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
				Intent in = new Intent(this, ExchangepsdActivity.class);
				startActivity(in);
			} else {
				Toast.makeText(this, "请先登录后在修改密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.about_us:
			Intent my = new Intent(this, Me_about.class);
			startActivity(my);
			break;
		case R.id.log_out:
			// The logout is started from a new thread and reports back through EMCallBack. Only
			// onSuccess reaches the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					EMChatManager.getInstance().logout(new EMCallBack() {

						@Override
						public void onSuccess() {
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onProgress(int arg0, String arg1) {

						}

						@Override
						public void onError(int arg0, String arg1) {

						}
					});
				}
			}).start();

			break;
		}
	}

	private void checkUpdate() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = getString(R.string.ip) + "feifanfangchan/version/cdownload.action";
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// Decodes the body with the platform default charset before Gson parses it into
				// WelcomeBean.
				String mresponse = new String(responseBody);
				Gson gson = new Gson();
				WelcomeBean bean = gson.fromJson(mresponse, WelcomeBean.class);
				// Rate and service tel are cached in preferences only when non-empty, so an empty
				// value from the server keeps the previously stored one.
				String rate = bean.getInterestrate().toString();
				if (!TextUtils.isEmpty(rate)) {
					getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putString("rate", bean.getInterestrate().toString())
							.commit();
				}
				if (!TextUtils.isEmpty(bean.getServicetel())) {
					getSharedPreferences("feifan", Context.MODE_PRIVATE).edit().putString("tel", bean.getServicetel().toString())
							.commit();
				}
				// Plain string equality, so any difference at all shows the dialog, even an older
				// server version; for example "1.2" against "1.2.0" counts as new.
				if (bean.getVersionno().equals(getVersionName())) {// 已是最新版本
					Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
				} else {
					showupdatedialog();
				}
				// Assigned after the dialog is shown, but before any button in it can be tapped.
				updateurl = bean.getUrl();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				Toast.makeText(SettingActivity.this, "网络不畅", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns "" when the package lookup fails. "" never equals a non-empty versionno, so the
	 * update dialog appears in that case.
	 */
	private String getVersionName() {
		String versionName = "";
		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private void showupdatedialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
		Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// These views belong to the inflated layout passed to setView, so they can be looked up
		// and wired after show().
		mtv = (TextView) view.findViewById(R.id.dialog_tv_title);
		mbtconfirm = (Button) view.findViewById(R.id.bt_dialog_confirm);
		mbtcancel = (Button) view.findViewById(R.id.bt_dialog_cancel);
		mtv.setText("发现新版本，是否更新");

		mbtcancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mbtconfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the download using updateurl from the last successful check, then closes
				// the dialog.
				downloadAPK();
				dialog.dismiss();
			}
		});

	}

	private void downloadAPK() {

		// Notification id 0 is posted here and reused by onLoading, so progress updates replace
		// this notification instead of adding new ones.
		final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.drawable.push);
		mBuilder.setContentTitle("房产e时代");
		mBuilder.setContentText("下载进度");
		// Sets the progress indicator to a max value, the
		// current completion percentage, and "determinate"
		// state
		mBuilder.setProgress(100, 50, false);
		Notification notification = mBuilder.build();
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(0, notification);

		HttpUtils http = new HttpUtils();

		// With autoRename the file may end under the name the server gives, so onSuccess uses the
		// file the download hands back.
		http.download(updateurl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/房产e时代.apk", false,
				true, new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						Toast.makeText(SettingActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Toast.makeText(SettingActivity.this, "下载成功", Toast.LENGTH_SHORT).show();

						// The file the download produced (renamed if the server named it).
						File file = responseInfo.result;

						// The file is installed only when hasMatchingSignature accepts it.
						// Otherwise it is deleted and the same failure toast as a network error is
						// shown.
						if (hasMatchingSignature(file)) {
							installAPK(file);
						} else {
							file.delete();
							Toast.makeText(SettingActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SettingActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// total becomes the bar maximum and the text shows a whole percent. For
						// example, 500000 of 2000000 bytes gives 25%. An unknown total (0 or less)
						// shows a bar without a percent.
						if (total > 0) {
							mBuilder.setProgress((int) total, (int) current, false);
							mBuilder.setContentText("下载进度" + 100 * current / total + "%");
						} else {
							mBuilder.setProgress(0, 0, true);
						}
						nm.notify(0, mBuilder.build());

					}
				});
	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, or declares a
	 * different package name than this app. Otherwise it compares the installed app's signature
	 * array with the archive's using Arrays.equals, which needs the same signatures in the same
	 * order.
	 */
	private boolean hasMatchingSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Hands the file URI to the system with the APK MIME type via ACTION_VIEW, so the platform
	 * installer takes over from here.
	 */
	private void installAPK(File t) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
		startActivity(intent);

	}

}
