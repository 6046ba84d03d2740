/*
 * Turns the contact list into rows of avatar and display name. Each row's ImageView and TextView
 * are kept in a ViewHolder stored as the view's tag, so the lookups happen only when a row is
 * first inflated. The avatar is fetched by url through the shared ImageLoader instance.
 */
package com.zalsatra.feifan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.feifan.bean.ContactslistFragmentBean;
import com.welnolia.home.cn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for contact rows: avatar and the remark, or the name when no remark is set.
 */
public class ContactsListAdapter extends BaseAdapter {
	private List<ContactslistFragmentBean.ContactslistItemBean> list;
	private Context ct;

	public ContactsListAdapter(Context ct,
			List<ContactslistFragmentBean.ContactslistItemBean> list) {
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
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.listitem_contact, null);
			viewholder = new ViewHolder();
			viewholder.mivhead = (ImageView) convertView
					.findViewById(R.id.contactlistitem_iv_head);
			viewholder.mtvname = (TextView) convertView
					.findViewById(R.id.contactlistitem_tv_name);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ContactslistFragmentBean.ContactslistItemBean item = list.get(position);
		// An empty or null head url skips the load, so no image request is made for a contact
		// without an avatar.
		if (!TextUtils.isEmpty(item.getHead())) {
			ImageLoader.getInstance().displayImage(item.getHead(), viewholder.mivhead);
		}
		// TextUtils.isEmpty treats null and "" alike: remarks "" with name "A" shows "A", while
		// remarks "B" shows "B" whatever the name is.
		viewholder.mtvname.setText(TextUtils.isEmpty(item.getRemarks()) ? item.getName() : item.getRemarks());
		return convertView;
	}

	class ViewHolder {
		ImageView mivhead;
		TextView mtvname;
	}
}
