/*
 * Base for the club list screens: refreshList reads the saved location and unit, picks the club
 * rows within a distance, shows their name, address and distance, and records their _id values in
 * list order. The map button set up in onCreate hands those ids to MyMap; until a subclass calls
 * refreshList the array is empty and the button does nothing.
 */
package com.obvezo.android.healthclubfinder;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the clubs within a distance of the saved location; the map icon shows the listed clubs on
 * MyMap.
 */
public abstract class BaseList extends ListActivity {
	/**
	 * Replaced as a whole by each refreshList; index i matches row i of the list.
	 */
	private int[] ids = new int[0];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);

		findViewById(R.id.show_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MyMap needs at least one id.
				if (ids.length > 0) {
					Intent i = new Intent(BaseList.this, MyMap.class);
					i.putExtra("ids", ids);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * @param favorite true lists only the favourites
	 * @param distance km around the saved location
	 */
	protected void refreshList(boolean favorite, float distance) {
		SharedPreferences pref = getSharedPreferences("locationSave", MODE_PRIVATE);
		// With nothing saved yet, the search centres on latitude 0.0, longitude 0.0.
		double lat = Double.parseDouble(pref.getString("lat", "0.0"));
		double lng = Double.parseDouble(pref.getString("lng", "0.0"));
		// Any value other than "miles", including a missing one, gives kilometres.
		boolean miles = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("distanceOption", "").equals("miles");

		double latDiff = MapUtil.getLatDiff(distance);
		double lngDiff = MapUtil.getLongDiff(lat, distance);

		MyDBHelper dbHelper = new MyDBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The box only narrows the query cheaply; its corners reach farther than distance, so each
		// row is checked again below. The favourite clause is appended to the SQL text, while the
		// four bounds go in as bound arguments.
		Cursor cursor = db.rawQuery("SELECT _id, google_id, nm, addr, phone, latitude, longitude, "
				+ "country_code, category FROM " + MyDBHelper.TABLE_NAME
				+ " WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?"
				+ (favorite ? " AND is_favorite = 1" : ""),
				new String[] { String.valueOf(lat - latDiff), String.valueOf(lat + latDiff),
						String.valueOf(lng - lngDiff), String.valueOf(lng + lngDiff) });

		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Integer> listed = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			if (!MapUtil.isValidPoint(lat, lng, cursor.getDouble(5), cursor.getDouble(6), distance)) {
				continue;
			}
			float km = MapUtil.getDistance(lat, lng, cursor.getDouble(5), cursor.getDouble(6));
			// In kilometres the distance is cut to two decimals: 1.1132 km gives
			// Math.round(111.32) = 111, then 111f / 100 = 1.11.
			LocationTO to = new LocationTO(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getDouble(5), cursor.getDouble(6), cursor.getString(7),
					miles ? MapUtil.getKmToMile(km) : (float) Math.round(km * 100) / 100,
					cursor.getInt(8));

			Map<String, String> row = new HashMap<String, String>();
			row.put("name", to.getName());
			row.put("address", to.getAddress());
			row.put("distance", to.getDistance() + (miles ? " miles" : " km"));
			rows.add(row);
			listed.add(to.get_id());
		}
		// The rows were already copied into maps, so the cursor and database can be closed before
		// the adapter is set.
		cursor.close();
		db.close();
		dbHelper.close();

		ids = new int[listed.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = listed.get(i);
		}
		setListAdapter(new SimpleAdapter(this, rows, R.layout.list_row,
				new String[] { "name", "address", "distance" },
				new int[] { R.id.txt_name, R.id.txt_address, R.id.txt_distance }));
	}
}
