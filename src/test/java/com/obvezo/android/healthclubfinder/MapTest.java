/*
 * Robolectric tests of MyMap and ChoiceInfo. For each test the fields store two rows on the saved
 * longitude, save the location and start MyMap with both row ids; the tests then read the markers
 * and camera position the GoogleMap recorded, and the activities started. clickChoice opens
 * ChoiceInfo on an intent and presses one dialog button.
 */
package com.obvezo.android.healthclubfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	// The second row is 3.34 km away: zoom 12.
	int[] ids = ListTest.rows(new Object[] { "c1", "Near", "02-1", ListTest.LAT + 0.01, ListTest.LNG, 0 },
			new Object[] { "c2", "Farther", "", ListTest.LAT + 0.03, ListTest.LNG, 0 });
	/**
	 * Field initialisers run anew for each test instance, so every test gets its own rows and map.
	 */
	MyMap activity = Robolectric.buildActivity(MyMap.class,
			new Intent(RuntimeEnvironment.getApplication(), MyMap.class).putExtra("ids", ids)).setup().get();
	GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

	static String clickChoice(Intent choice, int button) {
		Robolectric.buildActivity(ChoiceInfo.class, choice).setup();
		return OverlayTest.click(button);
	}

	@Test
	public void showsMarkersAndZoomOfTheFarthestItem() {
		List<Marker> markers = map.getMarkers();
		// One marker for the saved location and one per id.
		assertEquals(3, markers.size());
		assertEquals(R.drawable.my, markers.get(0).getIcon().resourceId);
		assertEquals(ListTest.LAT, markers.get(0).getPosition().latitude, 0);
		// A row with a phone has it appended to the title; Farther's empty phone leaves the bare
		// name.
		assertEquals("Near\n(Tel:02-1)", markers.get(1).getTitle());
		assertEquals("Near street", markers.get(1).getSnippet());
		assertEquals(R.drawable.item_marker, markers.get(1).getIcon().resourceId);
		assertEquals("Farther", markers.get(2).getTitle());
		assertEquals(12f, map.getCameraPosition().zoom, 0);
		// All three points share LNG, so this checks the target's longitude only.
		assertEquals(ListTest.LNG, map.getCameraPosition().target.longitude, 0);
		assertTrue(activity.cursor.isClosed());

		activity.findViewById(R.id.favorite_list).performClick();
		assertEquals(MyFavorite.class.getName(), ListTest.started(activity));
		shadowOf(activity).clickMenuItem(1);
		assertEquals(MainActivity.class.getName(), ListTest.started(activity));
	}

	@Test
	public void infoWindowOpensChoiceInfoWhichAddsTheFavorite() {
		map.clickInfoWindow(map.getMarkers().get(1));
		Intent choice = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChoiceInfo.class.getName(), choice.getComponent().getClassName());
		assertEquals("02-1", choice.getStringExtra("phone"));

		// The negative button sets is_favorite on c1, and MyFavorite then lists Near.
		assertEquals(activity.getString(R.string.txt_success), clickChoice(choice, DialogInterface.BUTTON_NEGATIVE));
		MyFavorite favorites = Robolectric.buildActivity(MyFavorite.class).setup().get();
		assertEquals("Near;", ListTest.column(favorites.getListAdapter(), "name"));

		// The same intent with an unknown cid updates no row, so the toast reports failure.
		assertEquals(activity.getString(R.string.txt_fail), clickChoice(choice.putExtra("cid", "unknown"), DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void choiceInfoDialsThePhone() {
		clickChoice(new Intent().putExtra("phone", "02-1"), DialogInterface.BUTTON_POSITIVE);
		// clickChoice keeps no ChoiceInfo instance, so the dial intent is read from the
		// application's record of started activities.
		assertEquals("tel:02-1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}
}
