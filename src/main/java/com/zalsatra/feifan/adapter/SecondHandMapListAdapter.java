/*
 * Shows a list of map listings in a ListView, one inflated row per item. getView builds the row
 * layout and its ViewHolder only when no recycled view is passed in, and otherwise reads the
 * holder back from the view's tag. Each row is then filled from the item at that position: an
 * image loaded through the ImageLoader singleton, a bracketed number, a price with a unit suffix,
 * a release time and a text line. Up to three tag slots are shown or hidden by how many character
 * entries the item has, and each visible slot gets that entry's name and a background chosen by
 * its id. getCount, getItem and getItemId all index straight into the list the constructor
 * received.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.SecondHandMapBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecondHandMapListAdapter extends BaseAdapter{
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up the next
     * time the ListView asks for counts or rows.
     */
    private List<SecondHandMapBean.SecondHandMapItemBean> list;
	private Context ct;
	/**
	 * Reassigned on every getView call to the current row's holder, so it is only meaningful
	 * inside that call.
	 */
	private ViewHolder holder = null;
    
	public SecondHandMapListAdapter(Context ct,List<SecondHandMapBean.SecondHandMapItemBean> list){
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
		// The id is just the position, so ids shift whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row to reuse, so the layout is inflated
		// and every child is looked up once here.
		if(convertView==null){
			convertView=View.inflate(ct, R.layout.listitem_secondmap,null); 
			holder=new ViewHolder();
			holder.miv=(ImageView) convertView.findViewById(R.id.secondhandmaplistitem_iv);
			holder.mtvprice=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv_price);
			holder.mtvcharacteristic=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv_characteristic);
			holder.mtvtime=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv_time);
			holder.mtv1=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv1);
			holder.mtv2=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv2);
			holder.mtv3=(TextView) convertView.findViewById(R.id.secondhandmaplistitem_tv3);
			holder.mrl1=(RelativeLayout) convertView.findViewById(R.id.secondhandmaplistitem_rl1);
			holder.mrl2=(RelativeLayout) convertView.findViewById(R.id.secondhandmaplistitem_rl2);
			holder.mrl3=(RelativeLayout) convertView.findViewById(R.id.secondhandmaplistitem_rl3);
			holder.list_no=(TextView) convertView.findViewById(R.id.list_no);
			// Keeping the holder as the row's tag lets later calls with a recycled row skip all
			// the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The image loads asynchronously into the cached ImageView, using the library's global
		// ImageLoader configuration.
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(), holder.miv);
		// The number is wrapped in brackets, so an item number of 7 is shown as "(7)".
		holder.list_no.setText("("+list.get(position).getNo()+")");
		// The amount is turned into text by concatenation and given a fixed unit suffix, so 120
		// appears as "120" followed by that suffix.
		holder.mtvprice.setText(list.get(position).getMoney()+"万元");
		holder.mtvtime.setText(list.get(position).getReleasetime());
		holder.mtvcharacteristic.setText(list.get(position).getStr());
		// A null character list takes the else branch below and hides all three slots.
		if(list.get(position).getCharacters()!=null){
			// The list size decides how many slots are visible, and slot n always shows entry n-1.
			// Every case sets all three visibilities, so a recycled row never keeps slots from its
			// earlier item.
			switch (list.get(position).getCharacters().size()) {
			case 1:
				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.GONE);
				holder.mrl3.setVisibility(View.GONE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0).getCharactername());
				// Ids 1 through 8 map to drawables character1 through character8. Any other id
				// leaves the slot's background unchanged, and on a recycled row that is whatever
				// an earlier item set.
				switch (list.get(position).getCharacters().get(0).getCharacterid()) {
				case 1:
					holder.mrl1.setBackgroundResource(R.drawable.character1);
					break;
				case 2:
					holder.mrl1.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl1.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl1.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl1.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl1.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl1.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl1.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				break;
			// Two entries show the first two slots, hide the third, and give each visible slot its
			// own name and background.
			case 2:
				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.VISIBLE);
				holder.mrl3.setVisibility(View.GONE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0).getCharactername());
				holder.mtv2.setText(list.get(position).getCharacters().get(1).getCharactername());
				switch (list.get(position).getCharacters().get(0).getCharacterid()) {
				case 1:
					holder.mrl1.setBackgroundResource(R.drawable.character1);
					
					break;
				case 2:
					holder.mrl1.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl1.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl1.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl1.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl1.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl1.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl1.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				
				// The second slot uses the same id-to-drawable mapping, driven by entry 1.
				switch (list.get(position).getCharacters().get(1).getCharacterid()) {
				case 1:
					holder.mrl2.setBackgroundResource(R.drawable.character1);
					
					break;
				case 2:
					holder.mrl2.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl2.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl2.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl2.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl2.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl2.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl2.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				break;
			// Three entries fill every slot, and the three backgrounds are chosen independently
			// below.
			case 3:
				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.VISIBLE);
				holder.mrl3.setVisibility(View.VISIBLE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0).getCharactername());
				holder.mtv2.setText(list.get(position).getCharacters().get(1).getCharactername());
				holder.mtv3.setText(list.get(position).getCharacters().get(2).getCharactername());
				switch (list.get(position).getCharacters().get(0).getCharacterid()) {
				case 1:
					holder.mrl1.setBackgroundResource(R.drawable.character1);
					break;
				case 2:
					holder.mrl1.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl1.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl1.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl1.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl1.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl1.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl1.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				
				switch (list.get(position).getCharacters().get(1).getCharacterid()) {
				case 1:
					holder.mrl2.setBackgroundResource(R.drawable.character1);
					break;
				case 2:
					holder.mrl2.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl2.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl2.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl2.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl2.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl2.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl2.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				
				// The third slot uses the same 1–8 mapping, driven by entry 2.
				switch (list.get(position).getCharacters().get(2).getCharacterid()) {
				case 1:
					holder.mrl3.setBackgroundResource(R.drawable.character1);
					
					break;
				case 2:
					holder.mrl3.setBackgroundResource(R.drawable.character2);
					break;
				case 3:
					holder.mrl3.setBackgroundResource(R.drawable.character3);
					break;
				case 4:
					holder.mrl3.setBackgroundResource(R.drawable.character4);
					break;
				case 5:
					holder.mrl3.setBackgroundResource(R.drawable.character5);
					break;
				case 6:
					holder.mrl3.setBackgroundResource(R.drawable.character6);
					break;
				case 7:
					holder.mrl3.setBackgroundResource(R.drawable.character7);
					break;
				case 8:
					holder.mrl3.setBackgroundResource(R.drawable.character8);
					break;

				default:
					break;
				}
				break;
			default:
				// no tags, or more than the three slots hold: none of them shows
				holder.mrl1.setVisibility(View.GONE);
				holder.mrl2.setVisibility(View.GONE);
				holder.mrl3.setVisibility(View.GONE);
				break;
			}
			
		}else{
			// A null list is handled the same as a list with no entries: no slots are shown.
			holder.mrl1.setVisibility(View.GONE);
			holder.mrl2.setVisibility(View.GONE);
			holder.mrl3.setVisibility(View.GONE);
		}
		
		return convertView;

	}

	/**
	 * Holds the child views found once per inflated row; getView reaches it through the row's tag.
	 */
	private class ViewHolder {
		ImageView miv;
		RelativeLayout mrl1;
		RelativeLayout mrl2;
	    RelativeLayout mrl3;
		TextView mtvprice;
		TextView mtv1;
		TextView mtv2;
		TextView mtv3;
		TextView mtvtime;
		TextView list_no;
		TextView mtvcharacteristic;

	}
  
}
