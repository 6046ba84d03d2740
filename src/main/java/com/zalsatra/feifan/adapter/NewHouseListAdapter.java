/*
 * Shows new-house listings in a ListView, one row per list item, reusing rows through a ViewHolder
 * kept in the row's tag. getView fills in the picture, address and development name. It also shows
 * three numbers with fixed Chinese units: units on sale, average price per square metre and
 * starting price.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.NewHouseListBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewHouseListAdapter extends BaseAdapter {
	private List<NewHouseListBean.NewHouseListItemBean> list;
	private Context ct;
	/**
	 * This is a field rather than a local, but getView reassigns it on every call before using it,
	 * so no state carries from one call to the next.
	 */
	private ViewHolder viewholder = null;

	public NewHouseListAdapter(Context ct,
			List<NewHouseListBean.NewHouseListItemBean> list) {
		super();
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
		// The views are found once, only for a newly inflated row; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_newhouse, null);
			viewholder = new ViewHolder();
			viewholder.mivpicture = (ImageView) convertView
					.findViewById(R.id.newhouselistitem_iv);
			viewholder.mtvcommunityname = (TextView) convertView
					.findViewById(R.id.newhouselistitem_tv_name);
			viewholder.mtvaverage = (TextView) convertView
					.findViewById(R.id.newhouselistitem_tv_average);
			viewholder.mtvtotal = (TextView) convertView
					.findViewById(R.id.newhouselistitem_tv_total);
			viewholder.mtvaddress = (TextView) convertView
					.findViewById(R.id.newhouselistitem_tv_address);
			viewholder.mtvprice = (TextView) convertView
					.findViewById(R.id.newhouselistitem_tv_price);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				viewholder.mivpicture);
		viewholder.mtvaddress.setText(list.get(position).getAddress());
		viewholder.mtvcommunityname.setText(list.get(position).getHouses());
		// The count is wrapped in a prefix and suffix, e.g. getTotil() of 12 becomes "在售12套".
		viewholder.mtvtotal.setText("在售"+list.get(position).getTotil()+"套");
		// The average price gets a per-square-metre unit, e.g. getJmoney() of 8500 becomes
		// "8500元/㎡", and the next line adds a fixed suffix to the starting price in the same way.
		viewholder.mtvaverage.setText(list.get(position).getJmoney()+"元/㎡");
		viewholder.mtvprice.setText(list.get(position).getMoney()+"万起");

		return convertView;
	}

	private final class ViewHolder {
		private ImageView mivpicture;
		private TextView mtvcommunityname, mtvaverage, mtvtotal, mtvaddress,
				mtvprice;
	}

}
