/*
 * Feeds a RecyclerView of house entries, showing each entry's money text and picture. An optional
 * OnItemClickListener, set through setOnItemClickListener, is told which row was tapped.
 * onCreateViewHolder inflates a row and looks up its two views once, and onBindViewHolder fills
 * them and installs a fresh click listener for that position.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.RentingDetailsBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyRecyclerviewAdapter extends
		RecyclerView.Adapter<MyRecyclerviewAdapter.MyViewHolder> {
	private Context ct;
	private List<RentingDetailsBean.CommhouseBean> list;
	/**
	 * Null until setOnItemClickListener is called, and a tap is ignored while it stays null.
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public MyRecyclerviewAdapter(Context ct,
			List<RentingDetailsBean.CommhouseBean> list) {
		super();
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder,
			final int position) {
		holder.mtv.setText(list.get(position).getMoney());
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				holder.miv);
		// A new listener is made on each bind and reports the position captured at that bind,
		// along with the row's itemView.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onitemclick(holder.itemView, position);
				}
			}
		});

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent is passed with attachToRoot false, so the layout params come from the parent
		// while RecyclerView attaches the view itself.
		View view = LayoutInflater.from(ct).inflate(
				R.layout.recycleritem_rentingdetails, parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView mtv;
		private ImageView miv;

		public MyViewHolder(View itemView) {
			super(itemView);
			miv = (ImageView) itemView
					.findViewById(R.id.rentingdetailsrecycleritem_iv);
			mtv = (TextView) itemView
					.findViewById(R.id.rentingdetailsrecycleritem_tv);
		}
	}

	public interface OnItemClickListener {
		void onitemclick(View view, int position);
	}

}
