/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): where the map looks (centre,
 * zoom) and the bounds that the map view shows of it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	public final LatLng target;
	public final float zoom;
	/** The visible rectangle; both corners are the target while the view has no size. */
	public final LatLngBounds bound;

	MapStatus(LatLng target, float zoom, LatLngBounds bound) {
		this.target = target;
		this.zoom = zoom;
		this.bound = bound;
	}

	public static class Builder {
		private LatLng target;
		private float zoom = -1;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		/** Fields left unset keep the map's current value when the status is applied. */
		public MapStatus build() {
			return new MapStatus(target, zoom, null);
		}
	}
}
