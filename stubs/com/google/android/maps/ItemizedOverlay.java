// Stand-in for the Google Maps API v1 ItemizedOverlay, which no registry serves: populate() reads the
// items from the subclass; a map hands a tap on item i to onTap(i).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Puts the drawable's bottom centre on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		for (int i = 0; i < size(); i++) {
			createItem(i);
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Nothing is drawn: there is no map to draw on. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
