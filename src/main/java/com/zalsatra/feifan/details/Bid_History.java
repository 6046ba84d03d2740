/*
 * Shows a screen whose list has one collapsible row for each entry of mTitles. Tapping a row flips
 * that row's flag in isView and asks the adapter to redraw. getView then shows or hides the row's
 * table according to the flag. All flags start false, so every table begins hidden, and the back
 * area closes the activity.
 */
package com.zalsatra.feifan.details;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.welnolia.home.cn.R;

public class Bid_History extends Activity {
	ListView lv;
	TextView me_text;
	RelativeLayout me_return;

	MyAdpter adpter;
	// 标题
	private String[] mTitles = { "游戏操作", "游戏系统" };
	// 显示的标题点击状态内容
	private String[] mDialogue = {
			"\n一、基本操作\n" + "点击欲移动格子进行移动.\n" + "点击缩略图查看原图。\n"
					+ "点击播放图标重放游戏步骤。\n" + "游戏中按手机返回键:弹出菜单中选择返回选关界面;\n\n"
					+ "二、难度设定\n" + "游戏根据简单，普通，困难三个难度将拼图分割为3*3,4*4,5*5三种样式。\n\n",
			"\n在主菜单点击积分排名按钮可查看每个难度下过关的最短时间。\n" };
	// 标题是否显示
	private boolean[] isView = new boolean[mTitles.length];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_list);

		lv = (ListView) findViewById(R.id.me_list);
		me_text = (TextView) findViewById(R.id.me_text);
		me_return = (RelativeLayout) findViewById(R.id.me_return);
		me_text.setText("成交记录");
		adpter = new MyAdpter(this);
		lv.setAdapter(adpter);
		// A transparent cache color hint keeps list rows from being painted with an opaque
		// cache color while scrolling.
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the position to the adapter so that the flag change and the redraw happen
				// together.
				adpter.isDialogue(position);
			}
		});
		me_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bid_History.this.finish();
			}
		});
	}

	/**
	 * An inner class, so it reads mTitles and isView straight from the enclosing activity instead
	 * of holding its own copies.
	 */
	class MyAdpter extends BaseAdapter {
		Context mContext;

		public MyAdpter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is just its position; no per-row data object is kept.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v;
			// A recycled row still carries the visibility set for the row it last showed, so the
			// visibility must be set again on every call.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.bid_history, null);
			}
			TableLayout tl = (TableLayout) v.findViewById(R.id.tl);
			// Both states are set explicitly. A false flag gives GONE, which removes the table and
			// the space it takes from the row.
			tl.setVisibility(isView[position] ? View.VISIBLE : View.GONE);

			return v;
		}

		public void isDialogue(int position) {
			// Flips the flag and calls notifyDataSetChanged, which makes the ListView call getView
			// again for the visible rows so the new visibility appears.
			isView[position] = !isView[position];
			notifyDataSetChanged();
		}

	}

}
