/*
 * Shows a two-page welcome guide in a ViewPager. Both fragments are built once in onCreate, stored
 * in a list and served by index through a FragmentPagerAdapter.
 */
package com.zalsatra.feifan.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalsatra.feifan.fragment.WelcomeFragment1;
import com.zalsatra.feifan.fragment.WelcomeFragment2;
import com.welnolia.home.cn.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity {
	private WelcomeFragment1 mfr1;
	private WelcomeFragment2 mfr2;
	private ViewPager mvp;
	private List<Fragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepage);
		// The list must be filled before initView, because the adapter's getItem reads from it by
		// position.
		list = new ArrayList<Fragment>();
		mfr1 = new WelcomeFragment1();
		mfr2 = new WelcomeFragment2();
		list.add(mfr1);
		list.add(mfr2);
		initView();
	}

	private void initView() {
		mvp = (ViewPager) findViewById(R.id.guidepageactivity_vp);
		mvp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// The count is fixed rather than taken from list.size(). Adding a page means
				// changing both this number and the list.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}
		});
	}

}
