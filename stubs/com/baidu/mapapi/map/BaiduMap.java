/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served; no map engine or tiles here): the
 * map of a MapView. It keeps the map status (centre, zoom), works out the visible bounds from the
 * view's size with a Mercator scale (360° over 256·2^zoom pixels of longitude, latitude scaled by
 * cos(latitude)), tells its listeners when the map has been laid out and when the status changes
 * (setMapStatus, a drag on the view), and shows the markers added with addOverlay.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final MapView view;
	final List<Marker> markers = new ArrayList<Marker>();
	/** The SDK's own start: Beijing at zoom 12. */
	private LatLng target = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private OnMapLoadedCallback loadedCallback;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		statusChangeStart();
		if (update.status.target != null) {
			target = update.status.target;
		}
		if (update.status.zoom >= 0) {
			zoom = update.status.zoom;
		}
		view.requestLayout();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(getMapStatus());
		}
		statusChangeFinish();
	}

	public MapStatus getMapStatus() {
		double halfLng = view.getWidth() / 2.0 * lngPerPixel();
		double halfLat = view.getHeight() / 2.0 * latPerPixel();
		LatLngBounds bound = new LatLngBounds(new LatLng(target.latitude + halfLat, target.longitude + halfLng),
				new LatLng(target.latitude - halfLat, target.longitude - halfLng));
		return new MapStatus(target, zoom, bound);
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create(this);
		if (overlay instanceof Marker) {
			Marker marker = (Marker) overlay;
			markers.add(marker);
			view.addView(marker.view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
		}
		return overlay;
	}

	/** Removes every overlay. */
	public void clear() {
		for (Marker marker : markers) {
			view.removeView(marker.view);
		}
		markers.clear();
	}

	private double lngPerPixel() {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	private double latPerPixel() {
		return lngPerPixel() * Math.cos(Math.toRadians(target.latitude));
	}

	/** Where a point is in the view, in pixels from its top left corner. */
	Point toScreen(LatLng point) {
		return new Point((int) Math.round(view.getWidth() / 2.0 + (point.longitude - target.longitude) / lngPerPixel()),
				(int) Math.round(view.getHeight() / 2.0 - (point.latitude - target.latitude) / latPerPixel()));
	}

	/** A drag of the map by (dx, dy) pixels: the centre moves the other way. */
	void moveBy(float dx, float dy) {
		target = new LatLng(target.latitude + dy * latPerPixel(), target.longitude - dx * lngPerPixel());
		view.requestLayout();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(getMapStatus());
		}
	}

	void statusChangeStart() {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(getMapStatus());
		}
	}

	void statusChangeFinish() {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeFinish(getMapStatus());
		}
	}

	void loaded() {
		if (loadedCallback != null) {
			loadedCallback.onMapLoaded();
		}
	}

	void markerClicked(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}
}
