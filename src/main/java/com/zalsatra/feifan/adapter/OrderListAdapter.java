/*
 * Shows order rows in a ListView, reusing each row's views through a ViewHolder in its tag. Each
 * row gets a picture, name and description. It also gets a price whose unit depends on the item's
 * house type, plus a checkbox mirroring the item's isCircle flag. The time is shown only for house
 * type 1.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.OrderListBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<OrderListBean.OrderListItemBean> list;
	private Context ct;

	public OrderListAdapter(Context ct, List<OrderListBean.OrderListItemBean> list) {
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
		// The position is used as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and found only for a new row; recycled rows reuse the cached holder.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_order, null);
			holder = new ViewHolder();
			holder.miv = (ImageView) convertView.findViewById(R.id.orderlist_iv);
			holder.mtvname = (TextView) convertView.findViewById(R.id.orderlist_tv_name);
			holder.mtvcontent = (TextView) convertView.findViewById(R.id.orderlist_tv_content);
			holder.mtvtime = (TextView) convertView.findViewById(R.id.orderlist_tv_time);
			holder.mtvprice = (TextView) convertView.findViewById(R.id.orderlist_tv_price);
			holder.mcb = (CheckBox) convertView.findViewById(R.id.orderlist_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(), holder.miv);
		holder.mtvname.setText(list.get(position).getCommunityname());
		holder.mtvcontent.setText(list.get(position).getStr());
		// House type 1 gets a per-month price and a visible time, type 2 gets a "万元" price, and
		// any other value gets a per-square-metre price. Each branch sets the time's visibility
		// explicitly, because a recycled row may still carry the setting from another type.
		if(list.get(position).getHousetype() == 1){
			holder.mtvprice.setText(list.get(position).getPrice()+"元/月");
			holder.mtvtime.setVisibility(View.VISIBLE);
			holder.mtvtime.setText(list.get(position).getTime());
		}else if(list.get(position).getHousetype() == 2){
			holder.mtvprice.setText(list.get(position).getPrice()+"万元");
			holder.mtvtime.setVisibility(View.GONE);
		}else{
			holder.mtvprice.setText(list.get(position).getPrice()+"元/平方米");
			holder.mtvtime.setVisibility(View.GONE);
		}
		// The check state is set on every bind so a recycled row never keeps a previous item's
		// state. It only reflects isCircle, and nothing here writes a user's click back to the
		// item.
		if (list.get(position).isCircle()) {
			holder.mcb.setChecked(true);
		} else {
			holder.mcb.setChecked(false);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView miv;
		private TextView mtvname, mtvcontent, mtvtime, mtvprice;
		private CheckBox mcb;
	}

}
