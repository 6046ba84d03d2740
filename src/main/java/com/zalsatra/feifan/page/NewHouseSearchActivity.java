/*
 * Collects a search keyword and two optional price filters, then passes them on to
 * NewSearchListActivity. The keyword goes as "text", the price group's choice as the integer
 * "money" and the average-price group's choice as "jmoney". The list screen reads both codes with
 * a default of 0. The back area just returns to the previous screen.
 */
package com.zalsatra.feifan.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnolia.home.cn.R;

public class NewHouseSearchActivity extends Activity implements OnClickListener {
	
	private RelativeLayout mrlback;
	private TextView mtvtitle;
	private Button mbt;
	private EditText met;
	private RadioGroup mrgprice;
	private RadioGroup mrgaverage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhousesearch);
		initView();
	}

	private void initView() {
		mrlback = (RelativeLayout) findViewById(R.id.title_rl_back);
		mrlback.setOnClickListener(this);
		mtvtitle= (TextView) findViewById(R.id.title_tv_title);
		mtvtitle.setText("搜索");
		met = (EditText) findViewById(R.id.newhouseactivity_et);
		mbt = (Button) findViewById(R.id.newhouseactivity_bt);
		mbt.setOnClickListener(this);
		
		// The two groups are read only when the search button is clicked; nothing reacts when the
		// selection changes.
		mrgprice = (RadioGroup) findViewById(R.id.newhouseactivity_rg_price);
		mrgaverage = (RadioGroup) findViewById(R.id.newhouseactivity_rg_average);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newhouseactivity_bt:
			Intent intent=new Intent(NewHouseSearchActivity.this, NewSearchListActivity.class);
			// The text is sent as typed, so an empty field gives an empty string rather than no
			// extra.
			intent.putExtra("text", met.getText().toString());
			// Price codes: 1 to 4 for the four buttons, and 0 when nothing is checked (View.NO_ID). If
			// another id is checked, no extra is set, and the receiver's getIntExtra default of 0
			// applies.
			switch (mrgprice.getCheckedRadioButtonId()) {
			case R.id.newhouseactivity_rb_price1:
				intent.putExtra("money", 1);
				break;
			case R.id.newhouseactivity_rb_price2:
				intent.putExtra("money", 2);
				break;
			case R.id.newhouseactivity_rb_price3:
				intent.putExtra("money", 3);
				break;
			case R.id.newhouseactivity_rb_price4:
				intent.putExtra("money", 4);
				break;
			case View.NO_ID:
				intent.putExtra("money", 0);
				break;
			}
			// The average-price group has five buttons, so "jmoney" runs from 0 to 5, with 0 again
			// meaning nothing is checked; checking the third button, for example, sends 3.
			switch (mrgaverage.getCheckedRadioButtonId()) {
			case R.id.newhouseactivity_rb_average1:
				intent.putExtra("jmoney", 1);
				break;
			case R.id.newhouseactivity_rb_average2:
				intent.putExtra("jmoney", 2);
				break;
			case R.id.newhouseactivity_rb_average3:
				intent.putExtra("jmoney", 3);
				break;
			case R.id.newhouseactivity_rb_average4:
				intent.putExtra("jmoney", 4);
				break;
			case R.id.newhouseactivity_rb_average5:
				intent.putExtra("jmoney", 5);
				break;
			case View.NO_ID:
				intent.putExtra("jmoney", 0);
				break;
			}
			// The list screen reads these extras again each time it resumes, not only once.
			startActivity(intent);
			break;
		case R.id.title_rl_back:
			onBackPressed();
			break;
		}
	}
}
