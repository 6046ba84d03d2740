/*
 * Shows one tab at a time by putting a newly built fragment into the content area on every switch.
 * The house header rebuilds the house fragment whenever the kind or the map/list mode changes. The
 * filter dialog reads its fields into plain values and passes them to the Filter method of the
 * house fragment built last. Static state connects the fragments to this page: setLatLng stores
 * bounds that are read back through the getters, and afterchanged writes a count into the live
 * instance held in current, or does nothing when there is none.
 */
package com.zalsatra.feifan.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zalsatra.feifan.fragment.MessageFragment;
import com.zalsatra.feifan.fragment.MyFragment;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.fragment.NewHouseListFragment;
import com.zalsatra.feifan.fragment.RentingListFragment;
import com.zalsatra.feifan.fragment.RentingMapFragment;
import com.zalsatra.feifan.fragment.SecondHandListFragment;
import com.zalsatra.feifan.fragment.SecondHandMapFragment;

/**
 * The main page: hosts the app's tabs (houses, messages, me) and keeps what the house tabs share:
 * the map's bounds, which the list tabs read, and the total of houses shown.
 */
public class MainActivity extends FragmentActivity {
	/** The map's centre at start; the bounds around it stand until the map reports its own. */
	public static final double CENTER_LAT = 30.837066;
	public static final double CENTER_LNG = 120.932443;

	/**
	 * The default box reaches 0.01 degree from the centre on each side, so its north-east corner
	 * is 30.847066, 120.942443; setLatLng replaces both corners for every instance at once.
	 */
	private static LatLng northeast = new LatLng(CENTER_LAT + 0.01, CENTER_LNG + 0.01);
	private static LatLng southwest = new LatLng(CENTER_LAT - 0.01, CENTER_LNG - 0.01);
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points here, so an older
	 * instance being destroyed does not clear a newer one.
	 */
	private static MainActivity current;
	/** Whether the message tab shows the contacts (true) or the conversations. */
	public static boolean iscontact;

	private TextView mtvcount;
	/** The house tab: which houses (0 rentals, 1 second-hand, 2 new homes), on the map or as a list. */
	private int housekind;
	/**
	 * Starts true, so the first rentals or second-hand fragment shown is the map.
	 */
	private boolean housemap = true;
	private Fragment housefragment;
	/**
	 * Order matters only for FEATURES: the box at position i is sent as feature number i + 1. For
	 * LEVELS, the checked boxes' own texts are sent.
	 */
	private static final int[] LEVELS = {R.id.filter_cb_level1, R.id.filter_cb_level2, R.id.filter_cb_level3,
			R.id.filter_cb_level4, R.id.filter_cb_level5};
	private static final int[] FEATURES = {R.id.filter_cb_feature1, R.id.filter_cb_feature2, R.id.filter_cb_feature3,
			R.id.filter_cb_feature4, R.id.filter_cb_feature5, R.id.filter_cb_feature6, R.id.filter_cb_feature7,
			R.id.filter_cb_feature8};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		current = this;
		mtvcount = (TextView) findViewById(R.id.main_tv_count);
		initHouseHeader();
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_rg_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		// The listener fires only on later changes, so the tab checked in the layout at start is
		// shown here by hand.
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
		// The header with kind, mode, filter and search is visible only on the house tab.
		findViewById(R.id.main_ll_house).setVisibility(tabId == R.id.main_rb_house ? View.VISIBLE : View.GONE);
		if (tabId == R.id.main_rb_house) {
			fragment = houseFragment();
		}
		if (tabId == R.id.main_rb_message) {
			fragment = new MessageFragment();
		}
		if (tabId == R.id.main_rb_me) {
			fragment = new MyFragment();
		}
		// An id that matches no tab, such as -1 when nothing is checked, leaves the current
		// fragment in place.
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
		}
	}

	private void initHouseHeader() {
		((RadioGroup) findViewById(R.id.main_rg_kind)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The rent button maps to 0, second-hand to 1, and any other id to 2 (new homes).
				housekind = checkedId == R.id.main_rb_rent ? 0 : checkedId == R.id.main_rb_second ? 1 : 2;
				// Calling showTab again builds a fresh house fragment for the new kind in place of
				// the old one.
				showTab(R.id.main_rb_house);
			}
		});
		findViewById(R.id.main_tv_mode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				housemap = !housemap;
				showTab(R.id.main_rb_house);
			}
		});
		findViewById(R.id.main_tv_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilter();
			}
		});
	}

	/** A new fragment for the houses picked in the header; new homes have neither map nor filter. */
	private Fragment houseFragment() {
		// The result is also kept in housefragment so that applyFilter can reach the fragment now
		// on screen.
		if (housekind == 2) {
			housefragment = new NewHouseListFragment();
		} else if (housekind == 0) {
			housefragment = housemap ? new RentingMapFragment() : new RentingListFragment();
		} else {
			housefragment = housemap ? new SecondHandMapFragment() : new SecondHandListFragment();
		}
		// New homes hide the mode and filter buttons, so housemap and the filter dialog have no
		// effect for kind 2.
		findViewById(R.id.main_tv_mode).setVisibility(housekind == 2 ? View.GONE : View.VISIBLE);
		findViewById(R.id.main_tv_filter).setVisibility(housekind == 2 ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.main_tv_mode)).setText(housemap ? R.string.main_to_list : R.string.main_to_map);
		// The count is blank until the new fragment reports its total through afterchanged.
		mtvcount.setText("");
		return housefragment;
	}

	/** The filter of the shown house fragment: area and features for second-hand homes, sort for lists. */
	private void showFilter() {
		// A new view is inflated every time, so the dialog opens with the layout's defaults and
		// not with earlier picks.
		final View view = View.inflate(this, R.layout.dialog_main_filter, null);
		view.findViewById(R.id.filter_ll_area).setVisibility(housekind == 1 ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.filter_ll_features).setVisibility(housekind == 1 ? View.VISIBLE : View.GONE);
		// Sort appears only in list mode, because the map fragments' Filter methods take no sort
		// argument.
		view.findViewById(R.id.filter_ll_sort).setVisibility(housemap ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.filter_rb_room2)).setText(housekind == 0 ? "两室" : "二室");
		((TextView) view.findViewById(R.id.filter_tv_price)).setText(getString(R.string.filter_price)
				+ (housekind == 0 ? "（元/月）" : "（万）"));
		// There is only a confirm button; closing the dialog any other way applies nothing.
		new AlertDialog.Builder(this).setView(view)
				.setPositiveButton(R.string.filter_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						applyFilter(view);
					}
				}).show();
	}

	/** Hands what the user picked to the fragment's Filter: no price bound is 0 / 10100, no area bound -1. */
	private void applyFilter(View view) {
		int roomid = ((RadioGroup) view.findViewById(R.id.filter_rg_room)).getCheckedRadioButtonId();
		// The "any" button gives an empty string; every other button gives its visible label, so
		// the label text is what gets filtered on.
		String room = roomid == R.id.filter_rb_room0 ? "" : ((TextView) view.findViewById(roomid)).getText().toString();
		int low = number(view, R.id.filter_et_low, 0);
		// A blank high field gives 10100, the same value RangeBar.ANY uses for "no upper bound"; a
		// blank low field gives 0, the open lower end.
		int high = number(view, R.id.filter_et_high, 10100);
		int areamin = number(view, R.id.filter_et_areamin, -1);
		int areamax = number(view, R.id.filter_et_areamax, -1);
		String level = "";
		for (int id : LEVELS) {
			CheckBox cb = (CheckBox) view.findViewById(id);
			if (cb.isChecked()) {
				// Builds a comma-separated list of quoted labels; two checked boxes labelled X and
				// Y give 'X','Y'.
				level += (level.isEmpty() ? "" : ",") + "'" + cb.getText() + "'";
			}
		}
		String features = "";
		for (int i = 0; i < FEATURES.length; i++) {
			if (((CheckBox) view.findViewById(FEATURES[i])).isChecked()) {
				// Checking the first and third boxes gives "1,3"; with none checked the string
				// stays empty.
				features += (features.isEmpty() ? "" : ",") + (i + 1);
			}
		}
		RadioGroup rgsort = (RadioGroup) view.findViewById(R.id.filter_rg_sort);
		// Sort is the checked button's 1-based position among the group's children, so the third
		// child gives 3. With nothing checked, no view is found, indexOfChild gives -1, and sort
		// is 0.
		int sort = rgsort.indexOfChild(rgsort.findViewById(rgsort.getCheckedRadioButtonId())) + 1;
		// NewHouseListFragment matches no branch, so for new homes nothing is passed on.
		if (housefragment instanceof RentingMapFragment) {
			((RentingMapFragment) housefragment).Filter(room, low, high, level);
		} else if (housefragment instanceof RentingListFragment) {
			((RentingListFragment) housefragment).Filter(room, low, high, sort, level);
		} else if (housefragment instanceof SecondHandMapFragment) {
			((SecondHandMapFragment) housefragment).Filter(room, low, high, areamin, areamax, features, level);
		} else if (housefragment instanceof SecondHandListFragment) {
			((SecondHandListFragment) housefragment).Filter(room, low, high, areamin, areamax, features, sort, level);
		}
	}

	private static int number(View view, int id, int none) {
		String text = ((EditText) view.findViewById(id)).getText().toString().trim();
		// A field holding only spaces counts as blank and returns the fallback.
		return text.isEmpty() ? none : Integer.parseInt(text);
	}

	/** The splash screen's version check found a newer version: offer its download. */
	private void offerUpdate() {
		final String url = getIntent().getStringExtra("updateurl");
		// Both the "update" flag and a non-null "updateurl" extra are needed before the dialog
		// appears.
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
		if (housekind == 2) {
			startActivity(new Intent(this, NewHouseSearchActivity.class));
		} else {
			// The "from" extra is 1 for rentals and 2 for second-hand.
			startActivity(new Intent(this, SearchActivity.class).putExtra("from", housekind == 0 ? 1 : 2));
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
		// When no page is live, for example after onDestroy, the count is dropped. A total of 12
		// reads 共12套.
		if (current != null) {
			current.mtvcount.setText("共" + totalCount + "套");
		}
	}
}
