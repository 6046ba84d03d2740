/*
 * Shows adviser rows in a ListView and reuses each row's views through a ViewHolder stored in the
 * row's tag. The constructor builds one click listener that every row's send and call areas share.
 * getView writes the current position into both areas' tags, and the listener reads that tag back
 * to find the list item on a tap. A send tap opens ChatActivity with the item's username as
 * "userId" and "isfriend" false, and a call tap dials that username as a tel: URI.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.AdviserBean;
import com.zalsatra.feifan.page.ChatActivity;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdviserAdapter extends BaseAdapter {
	private List<AdviserBean.AdvisetItemBean> list;
	private Context ct;
	/**
	 * Shared by all rows. It tells the two areas apart by view id and finds the item from the
	 * Integer position tag, so getView must have tagged a view before it can be tapped.
	 */
	private View.OnClickListener mylistenenr;

	public AdviserAdapter(Context ct, List<AdviserBean.AdvisetItemBean> list) {
		super();
		this.ct = ct;
		this.list = list;
		mylistenenr = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.adviserlistitem_rl_send:
					Intent sendmsg = new Intent(ct, ChatActivity.class);
					// The item is looked up in the list when the tap happens, not captured when
					// the row was bound.
					sendmsg.putExtra("userId", list.get((Integer)v.getTag())
							.getUsername());
					sendmsg.putExtra("isfriend", false);
					ct.startActivity(sendmsg);

					break;
				case R.id.adviserlistitem_rl_tell:
					// Intent.ACTION_CALL places the call without showing the dialer, so
					// the app needs the CALL_PHONE permission. The number dialed is the row's
					// getUsername() value.
					Intent phoneIntent = new Intent(
							Intent.ACTION_CALL, Uri.parse("tel:"
									+ list.get((Integer)v.getTag()).getUsername()));
					ct.startActivity(phoneIntent);
					break;

				}

			}
		};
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
		// The id is just the position, so an item's id changes whenever items are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and searched only once. The listeners are attached here because
		// they do not depend on the position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(ct, R.layout.listitem_adviser, null);
			holder.mrlsend = (RelativeLayout) convertView
					.findViewById(R.id.adviserlistitem_rl_send);
			holder.mrlsend.setOnClickListener(mylistenenr);
			holder.mrltel = (RelativeLayout) convertView
					.findViewById(R.id.adviserlistitem_rl_tell);
			holder.mrltel.setOnClickListener(mylistenenr);
			holder.mivpic = (ImageView) convertView
					.findViewById(R.id.adviserlistitem_iv_pic);
			holder.mivicon = (ImageView) convertView
					.findViewById(R.id.adviserlistitem_iv_icon);
			holder.mtvname = (TextView) convertView
					.findViewById(R.id.adviserlistitem_tv_name);
			holder.mtvcontent = (TextView) convertView
					.findViewById(R.id.adviserlistitem_tv_content);
			holder.mtvtime = (TextView) convertView
					.findViewById(R.id.adviserlistitem_tv_time);
			holder.mtvadvisername = (TextView) convertView
					.findViewById(R.id.adviserlistitem_tv_advisername);
			holder.mtvprice = (TextView) convertView
					.findViewById(R.id.adviserlistitem_tv_price);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The picture is requested on every bind, which replaces whatever image a recycled row was
		// still showing.
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				holder.mivpic);
		// The icon is loaded only when the head URL is non-empty; else a recycled row's icon (or its
		// pending load) is cleared.
		if (!TextUtils.isEmpty(list.get(position).getHead())) {
			ImageLoader.getInstance().displayImage(
					list.get(position).getHead(), holder.mivicon);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.mivicon);
			holder.mivicon.setImageDrawable(null);
		}

		// Both tags are refreshed on every bind so a recycled row's areas point at the item it
		// shows now, not its previous one.
		holder.mrlsend.setTag(position);
		holder.mrltel.setTag(position);
		holder.mtvname.setText(list.get(position).getCommunityname());
		holder.mtvcontent.setText(list.get(position).getStr());
		holder.mtvtime.setText(list.get(position).getTime());
		holder.mtvprice.setText(list.get(position).getPrice());
		holder.mtvadvisername.setText(list.get(position).getRealname());
		return convertView;
	}

	private class ViewHolder {
		private ImageView mivpic, mivicon;
		private TextView mtvname, mtvcontent, mtvtime, mtvadvisername,
				mtvprice;
		private RelativeLayout mrlsend, mrltel;
	}
}
