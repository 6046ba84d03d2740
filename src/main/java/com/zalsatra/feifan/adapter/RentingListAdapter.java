/*
 * Fills a ListView with rental listings, reusing each row's views through a Holder stored in the
 * row's tag. getView writes the listing number, picture, community name, monthly price, release
 * time and description. It then shows up to three tag slots from the item's characters list. Each
 * slot gets the tag's name as text and, by its character id, one of eight background drawables.
 * Every bind sets all three slots' visibility, so a recycled row never keeps slots from the item
 * it showed before.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.bean.RentingListItemBean;
import com.zalsatra.feifan.view.SizeAdjustingTextView;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RentingListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to it appear only when rows are rebound, as after
	 * notifyDataSetChanged.
	 */
	private List<RentingListItemBean> list;
	private Context ct;

	public RentingListAdapter(Context ct, List<RentingListItemBean> list) {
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
		// The position serves as the id, so it changes whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated once and all its lookups are cached in the Holder; later binds
		// only read the tag back.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_renting, null);
			holder = new Holder();
			holder.mivpricture = (ImageView) convertView.findViewById(R.id.rentinglist_iv);
			holder.mtvcommunityname = (TextView) convertView.findViewById(R.id.rentinglist_tv_name);
			holder.mtvprice = (TextView) convertView.findViewById(R.id.rentinglist_tv_price);
			holder.mtvtime = (TextView) convertView.findViewById(R.id.rentinglist_tv_time);
			holder.mtvcharacteristic = (SizeAdjustingTextView) convertView.findViewById(R.id.rentinglist_tv_characteristic);
			holder.mtv1 = (TextView) convertView.findViewById(R.id.rentlistitem_tv1);
			holder.mtv2 = (TextView) convertView.findViewById(R.id.rentlistitem_tv2);
			holder.mtv3 = (TextView) convertView.findViewById(R.id.rentlistitem_tv3);
			holder.mrl1 = (RelativeLayout) convertView.findViewById(R.id.rentlistitem_rl1);
			holder.mrl2 = (RelativeLayout) convertView.findViewById(R.id.rentlistitem_rl2);
			holder.mrl3 = (RelativeLayout) convertView.findViewById(R.id.rentlistitem_rl3);
			holder.list_no = (TextView) convertView.findViewById(R.id.list_no);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The number is wrapped in parentheses, e.g. getNo() of 7 shows as "(7)".
		holder.list_no.setText("("+list.get(position).getNo()+")");
		ImageLoader.getInstance().displayImage( list.get(position).getPicture(), holder.mivpricture);
		holder.mtvcommunityname.setText(list.get(position).getCommunityname());
		// The money gets a per-month unit suffix, e.g. 2500 becomes "2500元/月".
		holder.mtvprice.setText(list.get(position).getMoney()+"元/月");
		holder.mtvtime.setText(list.get(position).getReleasetime());
		holder.mtvcharacteristic.setText(list.get(position).getStr());
		// A null characters list skips the switch, and the else branch below hides all three
		// slots.
		if(list.get(position).getCharacters()!=null){
		// The list size sets how many slots are shown, filled in order: size 1 shows mrl1, size 2
		// shows mrl1 and mrl2, size 3 shows all three. Slots past the size are set GONE, and any
		// other size hides all three.
		switch (list.get(position).getCharacters().size()) {
		// One tag: only mrl1 is shown, and it takes the first tag's name.
		case 1:
			holder.mrl1.setVisibility(View.VISIBLE);
			holder.mrl2.setVisibility(View.GONE);
			holder.mrl3.setVisibility(View.GONE);
			holder.mtv1.setText(list.get(position).getCharacters().get(0).getCharactername());
			// Character ids 1 to 8 pick drawables character1 to character8. Any other id leaves
			// the slot's background as it already was, which on a recycled row is whatever the
			// earlier item set.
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
			}
			break;
		// Two tags: the first fills mrl1, the second fills mrl2, and mrl3 is hidden.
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
			}
			// The second tag's id picks mrl2's background with the same 1 to 8 mapping used for
			// mrl1.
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
			}
			break;
		// Three tags: all slots shown, each filled from the tag at the same index.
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
			}
			// The third tag's id sets mrl3's background with the same mapping; unmatched ids leave
			// it unchanged.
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
			// This mirrors the default case, so a row whose item has no characters list shows no
			// tag slots.
			holder.mrl1.setVisibility(View.GONE);
			holder.mrl2.setVisibility(View.GONE);
			holder.mrl3.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's views so getView does not search the layout again for recycled rows.
	 */
	private final class Holder {
		private ImageView mivpricture;
		private TextView mtvcommunityname, mtvprice, mtvtime, mtv1, mtv2, mtv3,
				list_no;
		private SizeAdjustingTextView mtvcharacteristic;
		private RelativeLayout mrl1, mrl2, mrl3;
	}

}
