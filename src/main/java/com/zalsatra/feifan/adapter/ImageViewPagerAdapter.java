package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Full-screen image pager (unit-type images): each image whole, fitted to the screen.
 */
public class ImageViewPagerAdapter extends DetailsViewPagerAdapter {

	public ImageViewPagerAdapter(Context ct, ArrayList<String> list) {
		super(ct, list);
		scaletype = ImageView.ScaleType.FIT_CENTER;
	}
}
