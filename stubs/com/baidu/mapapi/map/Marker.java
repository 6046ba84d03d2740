/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a marker on the map, shown in
 * the MapView as an image of its icon at its position; a click on it reaches the map's
 * OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final LatLng position;
	final ImageView view;

	Marker(final BaiduMap map, MarkerOptions options) {
		position = options.position;
		view = new ImageView(map.view.getContext());
		view.setImageBitmap(options.icon.bitmap);
		// the text drawn on the icon, for accessibility (and tests) to read
		view.setContentDescription(options.icon.text);
		view.setZ(options.zIndex);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.markerClicked(Marker.this);
			}
		});
	}
}
