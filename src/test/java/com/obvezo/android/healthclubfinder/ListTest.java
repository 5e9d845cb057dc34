/*
 * Robolectric tests of the list screens and MapUtil. Before each test the club table gets four
 * rows around LAT, LNG and the location is saved as MainActivity would save it; the tests then
 * build MyLocation or MyFavorite and read the adapter's columns. rows, column and started are also
 * used by the other test classes.
 */
package com.obvezo.android.healthclubfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	static final double LAT = 37.5;
	static final double LNG = 127.0;

	/** Saves LAT, LNG as MainActivity would, and stores the given rows: google_id, nm, phone, lat, lng, is_favorite. */
	static int[] rows(Object[]... rows) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("locationSave", Context.MODE_PRIVATE).edit()
				.putString("lat", "" + LAT).putString("lng", "" + LNG).commit();
		SQLiteDatabase db = new MyDBHelper(app).getWritableDatabase();
		// Only the columns given per row vary; country_code, upd_dt and category are fixed, and
		// addr is the name plus " street".
		SQLiteStatement insert = db.compileStatement("INSERT INTO " + MyDBHelper.TABLE_NAME
				+ " (google_id, nm, addr, phone, latitude, longitude, is_favorite, country_code, upd_dt, category)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, 'KR', '', 1)");
		int[] ids = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			Object[] r = rows[i];
			insert.bindAllArgsAsStrings(new String[] { "" + r[0], "" + r[1], r[1] + " street", "" + r[2], "" + r[3], "" + r[4], "" + r[5] });
			ids[i] = (int) insert.executeInsert();
		}
		db.close();
		return ids;
	}

	/**
	 * Joins one column of every list row, each followed by ';', so an empty list gives the empty
	 * string.
	 */
	static String column(ListAdapter adapter, String key) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			all.append(((Map<?, ?>) adapter.getItem(i)).get(key)).append(';');
		}
		return all.toString();
	}

	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	int[] ids;

	@Before
	public void rows() {
		ids = rows(new Object[] { "c1", "Near", "02-1", LAT + 0.01, LNG, 0 },
				new Object[] { "c2", "Favorite", "", LAT, LNG + 0.02, 1 },
				new Object[] { "c3", "Far", "02-3", LAT + 0.2, LNG, 1 },
				// In the box around the location, but 12.5 km away.
				new Object[] { "c4", "Corner", "02-4", LAT + 0.08, LNG + 0.1, 1 });
	}

	@Test
	public void myLocationListsNearRowsInKmThenMiles() {
		MyLocation list = Robolectric.buildActivity(MyLocation.class).setup().get();
		assertEquals("Near;Favorite;", column(list.getListAdapter(), "name"));
		assertEquals("Near street;Favorite street;", column(list.getListAdapter(), "address"));
		// Near is 0.01° of latitude north, 111.32 × 0.01 ≈ 1.11 km; Favorite is 0.02° of longitude
		// east at latitude 37.5, 111.32 × 0.02 × cos 37.5° ≈ 1.77 km. Far and Corner are expected
		// to lie outside MyLocation's distance.
		assertEquals("1.11 km;1.77 km;", column(list.getListAdapter(), "distance"));

		// Per the expected output, changedSetting(1) switches the unit to miles; a new MyLocation
		// is built so the list is read again.
		Robolectric.buildActivity(Notice.class).setup().get().changedSetting(1);
		list = Robolectric.buildActivity(MyLocation.class).setup().get();
		assertEquals("0.69 miles;1.1 miles;", column(list.getListAdapter(), "distance"));
	}

	@Test
	public void myFavoriteListsNearFavoritesAndMapIconShowsThemOrNothing() {
		MyFavorite list = Robolectric.buildActivity(MyFavorite.class).setup().get();
		// Far and Corner are favourites too, but lie outside the distance, so only Favorite is
		// listed.
		assertEquals("Favorite;", column(list.getListAdapter(), "name"));
		list.findViewById(R.id.show_map).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		assertEquals(MyMap.class.getName(), map.getComponent().getClassName());
		assertArrayEquals(new int[] { ids[1] }, map.getIntArrayExtra("ids"));

		// With the table emptied, the list and its ids are empty and the map icon starts nothing.
		new MyDBHelper(list).getWritableDatabase().delete(MyDBHelper.TABLE_NAME, null, null);
		list = Robolectric.buildActivity(MyFavorite.class).setup().get();
		list.findViewById(R.id.show_map).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void mapUtilRules() {
		// One degree of latitude, about 111.3 km.
		assertEquals(111.32f, MapUtil.getDistance(0, 0, 1, 0), 0.01f);

		float edge = MapUtil.getDistance(LAT, LNG, LAT + 0.01, LNG);
		assertTrue(MapUtil.isValidPoint(LAT, LNG, LAT + 0.01, LNG, edge));
		// isValidPoint accepts a point exactly at the distance and rejects it once the distance is
		// 0.001 km shorter.
		assertFalse(MapUtil.isValidPoint(LAT, LNG, LAT + 0.01, LNG, edge - 0.001f));

		assertEquals(0.00898, MapUtil.getLatDiff(1f), 0.00001);
		// At latitude 60 a degree of longitude is half as long (cos 60° = 0.5), so the same
		// distance needs twice the degrees.
		assertEquals(2 * MapUtil.getLatDiff(1f), MapUtil.getLongDiff(60, 1f), 0.0001);

		assertEquals(3.11f, MapUtil.getKmToMile(5f), 0.0001f);
	}
}
