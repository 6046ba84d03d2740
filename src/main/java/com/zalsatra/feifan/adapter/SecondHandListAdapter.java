/*
 * Fills rows of a second-hand listing from SecondHandListItemBean items. Each row shows a
 * bracketed number, picture, community name, price in 万, release time, description text and up to
 * three tag slots. getView inflates the row and caches its child views in a ViewHolder tag only
 * when no view is recycled. It then rewrites every field, including the visibility of all three
 * slots, so a reused view shows nothing left over from its previous row. Each shown slot takes its
 * text from the tag's name and its background from the tag's id, with ids 1 to 8 mapped to
 * drawables character1 to character8.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.SecondHandListBean;
import com.zalsatra.feifan.view.SizeAdjustingTextView;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecondHandListAdapter extends BaseAdapter {

	private Context ct;
	/**
	 * Stored by reference; getCount and getView read it directly, so it must be non-null.
	 */
	private List<SecondHandListBean.SecondHandListItemBean> list;

	private class ViewHolder {
		ImageView miv;
		TextView mtvname;
		TextView mtvmoney;
		SizeAdjustingTextView mtvcontent;
		TextView mtvtime;
		TextView mtv1;
		TextView mtv2;
		TextView mtv3;
		RelativeLayout mrl1;
		RelativeLayout mrl2;
		RelativeLayout mrl3;
		TextView list_no;
	}

	/**
	 * One holder field serves all rows, and getView replaces it before binding, so it only ever
	 * refers to the current row.
	 */
	private ViewHolder holder = null;

	public SecondHandListAdapter(Context ct, List<SecondHandListBean.SecondHandListItemBean> list) {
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
		// The position stands in as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(ct, R.layout.listitem_second, null);
			holder = new ViewHolder();
			holder.miv = (ImageView) convertView
					.findViewById(R.id.secondhandlistitem_iv);
			holder.mtvname = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv_name);
			holder.mtvmoney = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv_price);
			holder.mtvcontent = (SizeAdjustingTextView) convertView
					.findViewById(R.id.secondhandlistitem_tv_characteristic);
			holder.mtvtime = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv_time);
			holder.mtv1 = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv1);
			holder.mtv2 = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv2);
			holder.mtv3 = (TextView) convertView
					.findViewById(R.id.secondhandlistitem_tv3);
			holder.mrl1 = (RelativeLayout) convertView
					.findViewById(R.id.secondhandlistitem_rl1);
			holder.mrl2 = (RelativeLayout) convertView
					.findViewById(R.id.secondhandlistitem_rl2);
			holder.mrl3 = (RelativeLayout) convertView
					.findViewById(R.id.secondhandlistitem_rl3);
			
			holder.list_no = (TextView) convertView.findViewById(R.id.list_no);
			
			// The tag lets a recycled view hand back its holder without repeating the findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The number is shown in brackets, e.g. a No of 7 reads "(7)".
		holder.list_no.setText("("+ list.get(position).getNo() +")");
		
		ImageLoader.getInstance().displayImage(
				list.get(position).getPicture(), holder.miv);
		holder.mtvname.setText(list.get(position).getCommunityname());
		// The price is followed by the unit 万, so a money value of 150 shows as "150万".
		holder.mtvmoney.setText(list.get(position).getMoney() + "万");
		holder.mtvtime.setText(list.get(position).getReleasetime());
		holder.mtvcontent.setText(list.get(position).getStr());
		// A null tag list takes the else branch below and hides all three slots.
		if (list.get(position).getCharacters() != null) {
			// Only sizes 1, 2 and 3 fill slots; any other size hides them all.
			switch (list.get(position).getCharacters().size()) {
			// One tag: only slot 1 shows, and slots 2 and 3 are set GONE so a recycled row's
			// earlier tags disappear.
			case 1:

				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.GONE);
				holder.mrl3.setVisibility(View.GONE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0)
						.getCharactername());

				// The first tag's id picks slot 1's background, e.g. id 3 gives character3. An id
				// outside 1 to 8 matches no case and leaves the slot's current background in
				// place.
				switch (list.get(position).getCharacters().get(0)
						.getCharacterid()) {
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
				}

				break;
			// Two tags fill slots 1 and 2 in list order, and slot 3 is hidden.
			case 2:
				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.VISIBLE);
				holder.mrl3.setVisibility(View.GONE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0)
						.getCharactername());
				holder.mtv2.setText(list.get(position).getCharacters().get(1)
						.getCharactername());
				switch (list.get(position).getCharacters().get(0)
						.getCharacterid()) {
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
				}
				// The second tag's id picks slot 2's background with the same 1 to 8 mapping as
				// slot 1.
				switch (list.get(position).getCharacters().get(1)
						.getCharacterid()) {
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
				}
				break;
			// Three tags fill all slots, tag i going to slot i+1 for text and background.
			case 3:
				holder.mrl1.setVisibility(View.VISIBLE);
				holder.mrl2.setVisibility(View.VISIBLE);
				holder.mrl3.setVisibility(View.VISIBLE);
				holder.mtv1.setText(list.get(position).getCharacters().get(0)
						.getCharactername());
				holder.mtv2.setText(list.get(position).getCharacters().get(1)
						.getCharactername());
				holder.mtv3.setText(list.get(position).getCharacters().get(2)
						.getCharactername());
				switch (list.get(position).getCharacters().get(0)
						.getCharacterid()) {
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
				}
				switch (list.get(position).getCharacters().get(1)
						.getCharacterid()) {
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
				}
				// The third tag's id picks slot 3's background; an unmatched id changes nothing.
				switch (list.get(position).getCharacters().get(2)
						.getCharacterid()) {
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
				}
				break;
			default:
				// no tags, or more than the three slots hold: none of them shows
				holder.mrl1.setVisibility(View.GONE);
				holder.mrl2.setVisibility(View.GONE);
				holder.mrl3.setVisibility(View.GONE);
				break;
			}
		} else {
			// Hiding every slot here keeps a recycled row from showing the tags of the listing it
			// showed before.
			holder.mrl1.setVisibility(View.GONE);
			holder.mrl2.setVisibility(View.GONE);
			holder.mrl3.setVisibility(View.GONE);
		}
		return convertView;
	}

}
