/*
 * Lets the user switch between three followed-listing fragments (renting, second-hand and new
 * house) with radio buttons above a single container. Each fragment is created once in initView
 * and kept in a field. A tab click replaces the container's content with that same instance.
 * Renting is checked and shown first, so the checked button and the visible fragment start out
 * matching.
 */
package com.zalsatra.feifan.page;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.fragment.NewHouseAttentionFragment;
import com.zalsatra.feifan.fragment.RentingAttentionFragment;
import com.zalsatra.feifan.fragment.SecondHandAttentionFragment;
import com.welnolia.home.cn.R;

public class MyAttentionListActivity extends FragmentActivity implements
	View.OnClickListener {
    private RelativeLayout mrlback;
    private TextView mtv;
    private RadioButton mrbrenting;
    private RadioButton mrbsecondhand;
    private RadioButton mrbnewhouse;
    /**
     * Kept as fields so switching tabs reuses one instance per tab rather than building a new
     * fragment on every click.
     */
    private RentingAttentionFragment mfrrenting;
    private SecondHandAttentionFragment mfrsecondhand;
    private NewHouseAttentionFragment mfrnewhouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_myattentionlist);
	initView();
    }

    private void initView() {
	mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
	mrlback.setOnClickListener(this);
	mtv = (TextView) findViewById(R.id.title_tv_title);
	mtv.setText("我关注的房源");
	mrbrenting = (RadioButton) findViewById(R.id.myattentionlistactivity_rb_renting);
	mrbsecondhand = (RadioButton) findViewById(R.id.myattentionlistactivity_rb_secondhand);
	mrbnewhouse = (RadioButton) findViewById(R.id.myattentionlistactivity_rb_newhouse);
	mrbrenting.setOnClickListener(this);
	mrbsecondhand.setOnClickListener(this);
	mrbnewhouse.setOnClickListener(this);
	mfrrenting = new RentingAttentionFragment();
	mfrsecondhand = new SecondHandAttentionFragment();
	mfrnewhouse = new NewHouseAttentionFragment();
	// Checking renting here matches the fragment committed just below. Without it, no tab would
	// appear selected while renting content is shown.
	mrbrenting.setChecked(true);
	getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.myattentionlistactivity_rl_content, mfrrenting)
		.commit();
    }

    @Override
    public void onClick(View v) {
	// Click listeners rather than a checked-change listener, so tapping the tab that is already
	// checked still commits a replace.
	switch (v.getId()) {
	case R.id.myattentionlistactivity_rb_renting:
	    getSupportFragmentManager()
		    .beginTransaction()
		    .replace(R.id.myattentionlistactivity_rl_content,
			    mfrrenting).commit();
	    break;
	case R.id.myattentionlistactivity_rb_secondhand:
	    getSupportFragmentManager()
		    .beginTransaction()
		    .replace(R.id.myattentionlistactivity_rl_content,
			    mfrsecondhand).commit();
	    break;
	case R.id.myattentionlistactivity_rb_newhouse:
	    getSupportFragmentManager()
		    .beginTransaction()
		    .replace(R.id.myattentionlistactivity_rl_content,
			    mfrnewhouse).commit();
	    break;
	// The shared title bar's back area closes the screen.
	case R.id.title_rl_back:
	    onBackPressed();
	    break;
	}
    }
}
