// Stand-in for the Google Maps Android API v2 GoogleMap, which needs Google Play services: it keeps
// the markers it is given and the camera position it is moved to, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private OnInfoWindowClickListener infoWindowClickListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/** What the map shows, for a test. */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** A tap on a marker's info window, as the map would hand it on. */
	public void clickInfoWindow(Marker marker) {
		infoWindowClickListener.onInfoWindowClick(marker);
	}
}
