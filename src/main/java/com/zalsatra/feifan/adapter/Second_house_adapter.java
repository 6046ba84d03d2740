package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.SecondHandBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView adapter for second-hand houses. Each row shows a picture, community name, room type,
 * area, floor and price.
 */
public class Second_house_adapter extends BaseAdapter {
	private List<SecondHandBean.SecondHandDetail> list;
	private Context ct;
	/**
	 * Shared across getView calls and reassigned for each row being bound.
	 */
	private ViewHolder viewholder = null;

	public Second_house_adapter(Context ct, List<SecondHandBean.SecondHandDetail> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fresh rows are inflated and their children cached in the view tag. Recycled rows reuse
		// that cached holder.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_second, null);
			viewholder = new ViewHolder();
			viewholder.pricture = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewholder.community_name = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv_name);
			viewholder.room = (TextView) convertView
					.findViewById(R.id.text_type);
			viewholder.house_area = (TextView) convertView
					.findViewById(R.id.text_area);
			viewholder.floor = (TextView) convertView
					.findViewById(R.id.text_floor);
			viewholder.price = (TextView) convertView
					.findViewById(R.id.text_money);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				viewholder.pricture);
		viewholder.community_name.setText(list.get(position).getCommunityname());
		viewholder.room.setText(list.get(position).getRoom());
		// Appending "" turns the value into a String, so setText never treats a numeric value as a
		// string resource id.
		viewholder.house_area.setText(list.get(position).getHousearea() + "");
		viewholder.floor.setText(list.get(position).getFloor());
		viewholder.price.setText(list.get(position).getPrice() + "");
		return convertView;

	}

	private final class ViewHolder {
		ImageView pricture;
		TextView community_name;
		TextView room;
		TextView house_area;
		TextView floor;
		TextView house_cz_status;
		TextView price;
	}

}
