/*
 * Shows a swipeable set of images from the "list" string-array extra, opening at the "position"
 * extra. It keeps a counter of the current page and the total. The total comes from the separate
 * "size" extra, not from the list's length, so the caller must keep the two in step.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.adapter.ImageViewPagerAdapter;
import com.welnolia.home.cn.R;

public class ImageActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager mvg;
    private RelativeLayout mrlback;
    private TextView mtvsize;
    private TextView mtvposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_image);
	initview();
    }

    private void initview() {
	mvg = (ViewPager) findViewById(R.id.imageactivity_viewpager);
	mvg.setAdapter(new ImageViewPagerAdapter(ImageActivity.this,
		getIntent().getStringArrayListExtra("list")));
	mrlback = (RelativeLayout) findViewById(R.id.imageactivity_rl_back);
	mrlback.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		onBackPressed();
	    }
	});
	mtvsize = (TextView) findViewById(R.id.imageactivity_tv_size);
	mtvposition = (TextView) findViewById(R.id.imageactivity_tv_position);
	// Appending "" turns the int into text. The total is shown as passed, with 0 if the extra is
	// missing.
	mtvsize.setText(getIntent().getIntExtra("size", 0) + "");
	// Shown one-based: the int addition runs before the string concatenation, so position 0
	// displays "1", not "01".
	mtvposition.setText(getIntent().getIntExtra("position", 0)+1 + "");
	// The listener is attached after this jump, so the starting page's counter relies on the text
	// set just above.
	mvg.setCurrentItem(getIntent().getIntExtra("position", 0));
	mvg.setOnPageChangeListener(this);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int arg0) {
	// Converts the zero-based page index to the one shown, e.g. index 2 displays "3".
	mtvposition.setText((arg0+1)+"");
    }
}
