/*
 * Supplies the unit-type rows of a new-home detail screen. getView inflates listitem_newhousetype
 * for a fresh row and keeps its image and four texts in a ViewHolder tag. On every call it rebinds
 * them from the NewHouseTypeItemBean at the position, with the image requested from the shared
 * ImageLoader.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.NewHouseDetailsBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Unit-type rows of a new-home project: image, name, rooms, area and orientation.
 */
public class NewHouseDetailsTypeListAdapter extends BaseAdapter {
	private Context ct;
	/**
	 * Held by reference, not copied, so edits to it show only after notifyDataSetChanged.
	 */
	private List<NewHouseDetailsBean.NewHouseTypeItemBean> list;

	public NewHouseDetailsTypeListAdapter(Context ct,
			List<NewHouseDetailsBean.NewHouseTypeItemBean> list) {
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
		ViewHolder holder;
		// Only a null convertView is inflated; a recycled row already carries its ViewHolder in
		// the tag, which saves five findViewById calls per bind.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_newhousetype, null);
			holder = new ViewHolder();
			holder.miv = (ImageView) convertView
					.findViewById(R.id.newhousetypeitem_iv);
			holder.mtvname = (TextView) convertView
					.findViewById(R.id.newhousetypeitem_tv_name);
			holder.mtvroom = (TextView) convertView
					.findViewById(R.id.newhousetypeitem_tv_room);
			holder.mtvarea = (TextView) convertView
					.findViewById(R.id.newhousetypeitem_tv_area);
			holder.mtvorientation = (TextView) convertView
					.findViewById(R.id.newhousetypeitem_tv_orientation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewHouseDetailsBean.NewHouseTypeItemBean item = list.get(position);
		// The image is requested on every bind, with no empty-url check, so a recycled row's
		// ImageView is always handed the current item's url.
		ImageLoader.getInstance().displayImage(item.getImage(), holder.miv);
		holder.mtvname.setText(item.getName());
		holder.mtvroom.setText(item.getRoom());
		holder.mtvarea.setText(item.getArea());
		holder.mtvorientation.setText(item.getOrientation());
		return convertView;
	}

	private final class ViewHolder {
		private ImageView miv;
		private TextView mtvname, mtvroom, mtvarea, mtvorientation;
	}
}
