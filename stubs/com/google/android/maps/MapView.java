// Stand-in for the Google Maps API v1 MapView, which no registry serves. No screen of the app
// hosts a v1 map, so this renderer is only the type that ItemizedOverlay.draw names.
package com.google.android.maps;

public class MapView {
}
