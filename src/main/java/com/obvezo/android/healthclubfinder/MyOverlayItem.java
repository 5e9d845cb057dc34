/*
 * Overlay item that pairs a map point with its place, using the place's name as title and its
 * Google cid as snippet.
 */
package com.obvezo.android.healthclubfinder;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class MyOverlayItem extends OverlayItem {
	public final GeoPoint point;
	public final LocationTO to;

	public MyOverlayItem(GeoPoint point, LocationTO to) {
		super(point, to.getName(), to.getGoogle_cid());

		this.point = point;
		this.to = to;
	}
}
