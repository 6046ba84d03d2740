package com.zalsatra.feifan.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zalsatra.feifan.fragment.MessageFragment;
import com.zalsatra.feifan.fragment.MyFragment;
import com.welnolia.home.cn.R;

/**
 * The main page: hosts the app's tabs (houses, messages, me) and keeps what the house tabs share:
 * the map's bounds, which the list tabs read, and the total of houses shown.
 */
public class MainActivity extends FragmentActivity {
	/** The map's centre at start; the bounds around it stand until the map reports its own. */
	public static final double CENTER_LAT = 30.837066;
	public static final double CENTER_LNG = 120.932443;

	private static LatLng northeast = new LatLng(CENTER_LAT + 0.01, CENTER_LNG + 0.01);
	private static LatLng southwest = new LatLng(CENTER_LAT - 0.01, CENTER_LNG - 0.01);
	private static MainActivity current;
	/** Whether the message tab shows the contacts (true) or the conversations. */
	public static boolean iscontact;

	private TextView mtvcount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		current = this;
		mtvcount = (TextView) findViewById(R.id.main_tv_count);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_rg_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		showTab(tabs.getCheckedRadioButtonId());
		offerUpdate();
		findViewById(R.id.main_tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSearch();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	private void showTab(int tabId) {
		Fragment fragment = null;
		if (tabId == R.id.main_rb_message) {
			fragment = new MessageFragment();
		}
		if (tabId == R.id.main_rb_me) {
			fragment = new MyFragment();
		}
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
		}
	}

	/** The splash screen's version check found a newer version: offer its download. */
	private void offerUpdate() {
		final String url = getIntent().getStringExtra("updateurl");
		if (!getIntent().getBooleanExtra("update", false) || url == null) {
			return;
		}
		new AlertDialog.Builder(this).setMessage("发现新版本，是否更新")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Searches the house kind shown: rentals (from 1) or second-hand (2) by keyword, new homes by name and price. */
	private void openSearch() {
		int kind = ((RadioGroup) findViewById(R.id.main_rg_kind)).getCheckedRadioButtonId();
		if (kind == R.id.main_rb_new) {
			startActivity(new Intent(this, NewHouseSearchActivity.class));
		} else {
			startActivity(new Intent(this, SearchActivity.class).putExtra("from", kind == R.id.main_rb_rent ? 1 : 2));
		}
	}

	public static void setLatLng(LatLng ne, LatLng sw) {
		northeast = ne;
		southwest = sw;
	}

	public static LatLng getNortheast() {
		return northeast;
	}

	public static LatLng getSouthwest() {
		return southwest;
	}

	/** Shows the total of houses that the visible house tab found. */
	public static void afterchanged(int totalCount) {
		if (current != null) {
			current.mtvcount.setText("共" + totalCount + "套");
		}
	}
}
