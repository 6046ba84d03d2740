/*
 * Binds items to a RecyclerView, showing a price string and an image per item, and passes row taps
 * to an optional listener. onCreateViewHolder inflates the item layout and MyViewHolder finds its
 * two children once; onBindViewHolder fills them and wires the click.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.SecondHandDetailsBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecondHandRecyclerviewAdapter extends
		RecyclerView.Adapter<SecondHandRecyclerviewAdapter.MyViewHolder> {
	 public interface OnItemClickListener {
	        void onitemclick(View itemView, int pos);
	    }

	    private OnItemClickListener mOnItemClickListener;

	    /**
	     * If no listener is set, taps are ignored because the click handler checks for null.
	     */
	    public void setOnItemClickListener(OnItemClickListener listener) {
	        mOnItemClickListener = listener;
	    }
	    

	private Context ct;
	private List<SecondHandDetailsBean.SelectcommBean> list;

	public SecondHandRecyclerviewAdapter(Context context,
			List<SecondHandDetailsBean.SelectcommBean> list) {
		this.ct = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int pos) {
		holder.mtv.setText(list.get(pos).getPrice());
		ImageLoader.getInstance().displayImage(list.get(pos).getPicture(),
				holder.miv);
		// A fresh click handler replaces the old one on every bind, and it reports the position
		// this item was bound at.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
	                mOnItemClickListener.onitemclick(holder.itemView, pos);
	            }
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view is inflated against the parent for its layout params but not attached, since
		// the RecyclerView attaches it itself.
		View view = LayoutInflater.from(ct).inflate(
				R.layout.recycleritem_rentingdetails, parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView miv;
		private TextView mtv;

		public MyViewHolder(View itemView) {
			super(itemView);
			miv = (ImageView) itemView
					.findViewById(R.id.rentingdetailsrecycleritem_iv);
			mtv = (TextView) itemView
					.findViewById(R.id.rentingdetailsrecycleritem_tv);
		}

	}

}
