/*
 * Feeds a ListView with review rows. getCount and getItem read straight from the list given to the
 * constructor. getView inflates listitem_comment once per row view, caches its three TextViews in
 * a ViewHolder stored as the view's tag, and fills them from the item at the position.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.feifan.bean.CommentBean;
import com.welnolia.home.cn.R;

import java.util.List;

/**
 * Review rows of a house: reviewer, date and the review text.
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * The caller's list is used as is, not copied, so after it changes the list redraws only once
	 * notifyDataSetChanged is called.
	 */
	private List<CommentBean.CommentItemBean> list;
	private Context ct;

	public CommentAdapter(List<CommentBean.CommentItemBean> list, Context ct) {
		this.list = list;
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_comment, null);
			holder = new ViewHolder();
			holder.mtvname = (TextView) convertView
					.findViewById(R.id.commentitem_tv_name);
			holder.mtvtime = (TextView) convertView
					.findViewById(R.id.commentitem_tv_time);
			holder.mtvassess = (TextView) convertView
					.findViewById(R.id.commentitem_tv_assess);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are set on every call, so a recycled row never keeps the previous
		// review's values.
		holder.mtvname.setText(list.get(position).getName());
		holder.mtvtime.setText(list.get(position).getTime());
		holder.mtvassess.setText(list.get(position).getAssess());
		return convertView;
	}

	private final class ViewHolder {
		private TextView mtvname, mtvtime, mtvassess;
	}
}
