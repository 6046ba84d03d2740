/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): the rectangle between two
 * corners of the map. Only the members that the app calls.
 */
package com.baidu.mapapi.model;

public class LatLngBounds {
	public final LatLng northeast;
	public final LatLng southwest;

	public LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}
}
