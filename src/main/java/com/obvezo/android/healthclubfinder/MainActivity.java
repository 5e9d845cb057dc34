/*
 * Launcher screen: on start it stores the device's last known location, as strings under lat and
 * lng in the locationSave preferences that BaseList parses, and wires three buttons to MyLocation,
 * MyFavorite and Notice. Saving happens at once when fine location is already granted, otherwise
 * after the user grants it, through onRequestPermissionsResult.
 */
package com.obvezo.android.healthclubfinder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: saves the device's last known location for the lists and the map, and opens them.
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			saveLocation();
		} else {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
		}

		startOnClick(R.id.btn_my_location, MyLocation.class);
		startOnClick(R.id.btn_my_favorite, MyFavorite.class);
		startOnClick(R.id.btn_notice, Notice.class);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not checked; a denial or an empty result, as when the request is
		// cancelled, saves nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			saveLocation();
		}
	}

	/**
	 * Keeps what was saved before where the device knows no location.
	 */
	private void saveLocation() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Only enabled providers are asked, in the order the manager returns them; the first one
		// with a last known fix wins.
		for (String provider : lm.getProviders(true)) {
			Location location = lm.getLastKnownLocation(provider);
			if (location != null) {
				getSharedPreferences("locationSave", MODE_PRIVATE).edit()
						.putString("lat", String.valueOf(location.getLatitude()))
						.putString("lng", String.valueOf(location.getLongitude()))
						.commit();
				return;
			}
		}
	}

	private void startOnClick(int buttonId, final Class<?> activity) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, activity));
			}
		});
	}
}
