/*
 * Gives a ViewPager one page per url in the list. Each page is a fresh ImageView filled
 * asynchronously by the shared ImageLoader, and it is removed again when the pager drops it.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Picture pager of the detail screens: one ImageView a picture url.
 */
public class DetailsViewPagerAdapter extends PagerAdapter {
	private Context ct;
	private List<String> list;
	/** How a picture fills its page. */
	protected ImageView.ScaleType scaletype = ImageView.ScaleType.CENTER_CROP;

	public DetailsViewPagerAdapter(Context ct, List<String> list) {
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The ImageView returned by instantiateItem is itself the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(ct);
		// scaletype is read when each page is created, so a value set in a subclass constructor,
		// such as ImageViewPagerAdapter's FIT_CENTER, applies to every page.
		iv.setScaleType(scaletype);
		ImageLoader.getInstance().displayImage(list.get(position), iv);
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
