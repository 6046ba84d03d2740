/*
 * Binds same-house-type listings from Same_house_bean items into rows of listitem_second: picture,
 * community name, room, area, floor, price, release time and an A/B class label. A row's child
 * views are looked up only when a new view is inflated, then stored in a ViewHolder tag that
 * recycled views reuse. The single viewholder field is refreshed at the top of each getView, so
 * each call works only on the holder of the row it binds.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.Same_house_bean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 同户型适配器
 * 
 */
public class Same_house_adapter_second extends BaseAdapter {
	private Context ct;
	/**
	 * Kept by reference, not copied. getCount calls size() on it, so it must not be null.
	 */
	private List<Same_house_bean> list;

	private final class ViewHolder {
		ImageView pricture;
		TextView community_name;
		TextView room;
		TextView price;
		TextView release_time;
		TextView house_area;
		TextView floor;
		TextView house_cz_status;
	}

	/**
	 * Overwritten in every getView before use, so no row sees another row's holder.
	 */
	private ViewHolder viewholder = null;

	public Same_house_adapter_second(Context ct, List<Same_house_bean> list) {
		this.ct = ct;
		this.list = list;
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
		// Row position is used as the id, so an id changes when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(ct, R.layout.listitem_second, null);
			viewholder = new ViewHolder();
			viewholder.pricture = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewholder.community_name = (TextView) convertView
					.findViewById(R.id.text_name);
			viewholder.room = (TextView) convertView
					.findViewById(R.id.text_type);
			viewholder.house_area = (TextView) convertView
					.findViewById(R.id.text_area);
			viewholder.floor = (TextView) convertView
					.findViewById(R.id.text_floor);
			viewholder.price = (TextView) convertView
					.findViewById(R.id.text_money);
			viewholder.release_time = (TextView) convertView
					.findViewById(R.id.text_date);
			viewholder.house_cz_status = (TextView) convertView
					.findViewById(R.id.text_status);
			// Tagging the view with its holder lets a later call with this view as convertView
			// skip the findViewById calls.
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				list.get(position).getPricture(), viewholder.pricture);
		viewholder.community_name.setText(list.get(position)
				.getCommunity_name());
		viewholder.room.setText(list.get(position).getRoom());
		// Concatenating with "" makes setText receive text, so a number is displayed as written
		// and not used as a resource lookup.
		viewholder.house_area.setText(list.get(position).getHouse_area() + "");
		viewholder.floor.setText(list.get(position).getFloor());
		viewholder.price.setText(list.get(position).getMoney());
		// Status 1 shows "(A类)" and 2 shows "(B类)". The double compare is exact; any other
		// status clears the label, which a recycled row may still show.
		if (list.get(position).getHouse_cz_status() == 1.0) {
			viewholder.house_cz_status.setText("(A类)");
		} else if (list.get(position).getHouse_cz_status() == 2.0) {
			viewholder.house_cz_status.setText("(B类)");
		} else {
			viewholder.house_cz_status.setText("");
		}
		// Same conversion to text as the area field.
		viewholder.release_time.setText(""
				+ list.get(position).getRelease_time());
		return convertView;
	}

}
