/*
 * Feeds a list of map listings from MapItemBean items. Each row shows a picture, a price, room
 * text, a release time and a bracketed number, and the one row picked by the constructor's number
 * also shows an extra block. getView inflates listitem_map only when no view is recycled and keeps
 * the child views in a ViewHolder stored as the view's tag, so reused views skip the lookups.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.MapItemBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RentingMapListAdapter extends BaseAdapter {
	
	private Context ct;
	private List<MapItemBean> list;
	//可见项目的位置
	private int number;
	
	private class ViewHolder{
		ImageView miv;
		TextView mtvprice;
		TextView mtvcontent;
		TextView mtvtime;
		RelativeLayout mrl;
		TextView list_no;
	}
	
	/**
	 * The holder is shared by the whole adapter, but getView overwrites it at the start of every
	 * call, so it only holds the holder of the row being bound.
	 */
	private ViewHolder holder = null;
	
	public RentingMapListAdapter(Context ct,List<MapItemBean> list,int number){
		this.ct = ct;
		this.list = list;
		this.number = number;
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
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = View.inflate(ct, R.layout.listitem_map, null);
			holder = new ViewHolder();
			holder.miv = (ImageView) convertView.findViewById(R.id.maplistitem_iv);
			holder.mtvprice = (TextView) convertView.findViewById(R.id.maplistitem_tv_price);
			holder.mtvcontent = (TextView) convertView.findViewById(R.id.maplistitem_tv_content);
			holder.mtvtime = (TextView) convertView.findViewById(R.id.maplistitem_tv_time);
			holder.mrl = (RelativeLayout) convertView.findViewById(R.id.maplistitem_rl);
			holder.list_no = (TextView) convertView.findViewById(R.id.list_no);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// number counts from 1, so number 3 shows the block on position 2, and 0 or a number past
		// the last row shows it on none. The GONE branch is needed because a recycled view keeps
		// the visibility it had for its earlier row.
		if(position == number-1){
			holder.mrl.setVisibility(View.VISIBLE);
		}else{
			holder.mrl.setVisibility(View.GONE);
		}
		
		holder.list_no.setText("("+ list.get(position).getNo() +")");
		
		ImageLoader.getInstance().displayImage(
				list.get(position).getPicture(),holder.miv);
		holder.mtvprice.setText(list.get(position).getMoney());
		holder.mtvcontent.setText(list.get(position).getRoom());
		
		holder.mtvtime.setText(list.get(position).getReleasetime());
		return convertView;
	}

}
