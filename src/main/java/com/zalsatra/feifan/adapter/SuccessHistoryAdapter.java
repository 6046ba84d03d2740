/*
 * Shows a list of past deal records in a ListView. Each row is inflated once and its ViewHolder is
 * stored as the view's tag; recycled rows read the holder back instead. Every bind fills ten text
 * fields from the item at that position and then shows or hides a divider and a detail section by
 * the item's open flag. The flag is read fresh on every bind, so changing it on an item takes
 * effect the next time that row is rebound.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.SuccessHistoryBean;
import com.welnolia.home.cn.R;

import java.util.List;

public class SuccessHistoryAdapter extends BaseAdapter{
	private List<SuccessHistoryBean.SuccessHistoryItemBean> list;
	private Context ct;
	/**
	 * This field is reused across calls and refers only to the row being bound at that moment.
	 */
	private ViewHolder holder;
	public SuccessHistoryAdapter(Context ct,List<SuccessHistoryBean.SuccessHistoryItemBean> list){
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
	public View getView(int position, View converview, ViewGroup parent) {
		// A null view means nothing can be recycled, so the layout is inflated and the twelve
		// children are looked up once.
		if(converview==null){
			holder = new ViewHolder();
			converview = View.inflate(ct, R.layout.listitem_successhistory, null);
			holder.mrlline =(RelativeLayout) converview.findViewById(R.id.successhistoryitem_rl_line);
			holder.mrldetails =(RelativeLayout) converview.findViewById(R.id.successhistoryitem_rl_details);
			holder.mtvaverage =(TextView) converview.findViewById(R.id.successhistoryitem_tv_average);
			holder.mtvarea =(TextView) converview.findViewById(R.id.successhistoryitem_tv_area);
			holder.mtvtime =(TextView) converview.findViewById(R.id.successhistoryitem_tv_time);
			holder.mtvprice =(TextView) converview.findViewById(R.id.successhistoryitem_tv_price);
			holder.mtvtype =(TextView) converview.findViewById(R.id.successhistoryitem_tv_type);
			holder.mtvorientations =(TextView) converview.findViewById(R.id.successhistoryitem_tv_orientations);
			holder.mtvfloors =(TextView) converview.findViewById(R.id.successhistoryitem_tv_floors);
			holder.mtvdecorate =(TextView) converview.findViewById(R.id.successhistoryitem_tv_decorate);
			holder.mtvyears =(TextView) converview.findViewById(R.id.successhistoryitem_tv_years);
			holder.mtvbuilding =(TextView) converview.findViewById(R.id.successhistoryitem_tv_building);
			converview.setTag(holder);
		}else{
			holder = (ViewHolder) converview.getTag();
		}
		// The numeric fields get unit suffixes through string concatenation; for example, an area
		// of 89 is shown as "89㎡".
		holder.mtvaverage.setText(list.get(position).getAvg()+"元");
		holder.mtvarea.setText(list.get(position).getArea()+"㎡");
		holder.mtvtime.setText(list.get(position).getTime());
		holder.mtvprice.setText(list.get(position).getPrice()+"万元");
		holder.mtvtype.setText(list.get(position).getRoom());
		holder.mtvorientations.setText(list.get(position).getOrientation());
		holder.mtvfloors.setText(list.get(position).getLevel());
		holder.mtvdecorate.setText(list.get(position).getRenovation());
		holder.mtvyears.setText(list.get(position).getIn());
		holder.mtvbuilding.setText(list.get(position).getJztype());
		// The divider and the details always switch together, and both branches set visibility
		// explicitly. This stops a recycled row from keeping the expanded state of a different
		// item.
		if(list.get(position).isOpen()){
			holder.mrlline.setVisibility(View.VISIBLE);
			holder.mrldetails.setVisibility(View.VISIBLE);
		}else{
			holder.mrlline.setVisibility(View.GONE);
			holder.mrldetails.setVisibility(View.GONE);
		}
		
		return converview;
		
	}

	/**
	 * Holds the twelve child views of one row; getView fills them on every bind.
	 */
	private class ViewHolder {
		private RelativeLayout mrlline;
		private RelativeLayout mrldetails;
		private TextView mtvaverage;
		private TextView mtvarea;
		private TextView mtvtime;
		private TextView mtvprice;
		private TextView mtvtype;
		private TextView mtvorientations;
		private TextView mtvfloors;
		private TextView mtvdecorate;
		private TextView mtvyears;
		private TextView mtvbuilding;
		
	}
  
}
