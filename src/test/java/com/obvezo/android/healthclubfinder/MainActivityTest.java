/*
 * Robolectric tests of the launcher with fine location granted. One starts the activity the
 * manifest names as launcher with a GPS fix set, then checks the saved strings and that each
 * button opens its screen; the other checks that a saved latitude stays when no fix is known.
 */
package com.obvezo.android.healthclubfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences saved = app.getSharedPreferences("locationSave", Application.MODE_PRIVATE);

	@Before
	public void grant() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** The app's start: the launcher activity that the manifest names. */
	@Test
	public void startsFromLauncherSavingLocationAndOpeningEachScreen() throws Exception {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(37.5);
		location.setLongitude(127.25);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

		// Building from the launch intent checks that the manifest's launcher is the activity that
		// saves the location.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();

		// The coordinates are saved through String.valueOf, so 37.5 is stored as "37.5".
		assertEquals("37.5", saved.getString("lat", null));
		assertEquals("127.25", saved.getString("lng", null));
		int[] buttons = { R.id.btn_my_location, R.id.btn_my_favorite, R.id.btn_notice };
		Class<?>[] screens = { MyLocation.class, MyFavorite.class, Notice.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Each click records one started activity, which started reads off the queue in order.
			assertEquals(screens[i].getName(), ListTest.started(main));
		}
	}

	@Test
	public void keepsSavedLocationWhereNoneIsKnown() {
		saved.edit().putString("lat", "1.5").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// No provider has a fix here, so saveLocation returns without writing and 1.5 stays.
		assertEquals("1.5", saved.getString("lat", null));
	}
}
