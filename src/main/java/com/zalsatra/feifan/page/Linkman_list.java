/*
 * Shows a contact list with each contact's last chat date. The rows are two fixed entries built in
 * code. A SimpleAdapter binds each map's "linkman_name" and "chat_time" values to the matching
 * TextViews in the linkman row layout.
 */
package com.zalsatra.feifan.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welnolia.home.cn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Linkman_list extends Fragment {
	private ListView data;
	/**
	 * A field, so it outlives a destroyed view while the fragment instance survives.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listview, container, false);
		// Clearing first stops the fixed rows being added again each time onCreateView reruns,
		// e.g. after returning from the back stack.
		list.clear();
		data = (ListView) v.findViewById(R.id.datalist);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("linkman_name", "天天");
		map.put("chat_time", "2015-05-08");
		list.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("linkman_name", "石头");
		map1.put("chat_time", "2015-04-08");
		list.add(map1);
		// The key array and the view-id array are paired by index: the first key fills
		// linkman_name and the second fills chat_time.
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity()
				.getApplicationContext(), list, R.layout.linkman, new String[] {
				"linkman_name", "chat_time" }, new int[] { R.id.linkman_name,
				R.id.chat_time });
		data.setAdapter(simpleAdapter);
		return v;
	}
}
