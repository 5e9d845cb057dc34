/*
 * Google Maps activity that pins the saved current location and a set of stored places chosen by
 * id. onCreate reads the location from the locationSave preferences and the ids from the launching
 * intent. On the first resume that yields a map, it adds the current-location marker, loads each
 * place from SQLite as a titled marker and zooms so the farthest place fits. Marker titles map
 * back to places, so tapping an info window opens ChoiceInfo for that place, and two image buttons
 * jump to the list screens.
 */
package com.obvezo.android.healthclubfinder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

public class MyMap extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener  {
	private static final String TAG = "MyMap";

	private double lat;
	private double lng;
	private String address;

	private LocationTO to;	
	/**
	 * Largest rounded distance in km from the current location to any loaded place; setItem raises
	 * it and setCenterPlace reads it to pick a zoom.
	 */
	private float distance;
	private float tmp_distance;
	private Marker iMarker;
	
	// DB related
	private MyDBHelper dbHelper;	
	Cursor cursor = null;
	SQLiteDatabase db;	
	int cnt;
	StringBuilder query = null;	
	
	Spinner spin;
	ArrayAdapter<CharSequence> categories;	
	int [] ids;	
	
	/**
	 * Maps each marker title to its place; two places with the same title share one entry, and the
	 * later one wins.
	 */
	private Map<String, LocationTO> map = new HashMap<String, LocationTO>();	
    private GoogleMap mMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_map);	

		SharedPreferences pref = getSharedPreferences("locationSave",
				MODE_PRIVATE);

		// Missing preferences fall back to 0.0 coordinates and an empty address.
		lat = Double.parseDouble(pref.getString("lat", "0.0"));
		lng = Double.parseDouble(pref.getString("lng", "0.0"));
		address = pref.getString("address", "");
		
		// Row ids of the places to show, supplied by whichever screen started this activity.
		ids = this.getIntent().getIntArrayExtra("ids");
		
		ImageView search_list = (ImageView) findViewById(R.id.search_list);
		search_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyMap.this, MyLocation.class);
				// CLEAR_TOP reuses an existing list activity on the back stack and closes the ones
				// above it, instead of stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		ImageView favorite_list = (ImageView) findViewById(R.id.favorite_list);
		favorite_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyMap.this, MyFavorite.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both handles stay open after setItem for the activity's lifetime and are released only
		// here.
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	 /**
     * Sets up the map if it is possible to do so
     */
   private void setUpMapIfNeeded() {
       // Do a null check to confirm that we have not already instantiated the map
       if (mMap == null) {
           // Try to obtain the map from the SupportMapFragment
           mMap = ((SupportMapFragment) getSupportFragmentManager()
                   .findFragmentById(R.id.map)).getMap();
           
           // Check if we were successful in obtaining the map
           if (mMap != null) {
               // Registering this activity lets onInfoWindowClick receive taps on marker info
               // windows.
               mMap.setOnInfoWindowClickListener(this);
               // The Map is verified. It is now safe to manipulate the map.
        	   addBasicMarker();
        	   // setItem must run before setCenterPlace, since it computes the distance that the
        	   // zoom depends on.
        	   setItem();
        	   setCenterPlace();
           }
       }       
   }

	/**
	 * Place marker on current location
	 */
	private void addBasicMarker() {
		iMarker = mMap.addMarker(new MarkerOptions().position(getLatLng()).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.my)));
	}

	/**
	 * Get data from db
	 */
	public void setItem() {
		// Builds a list with a leading comma, e.g. ids {3,7,9} gives ",3,7,9"; splitting with
		// limit 2 yields "" and "3,7,9", so index 1 holds the list for the IN clause.
		StringBuilder tmp = new StringBuilder();
		for(int id : ids) {
			tmp.append("," + id);
		}
		String ids_str[] = tmp.toString().split(",", 2); 
		dbHelper = new MyDBHelper(this);
		db = dbHelper.getReadableDatabase();
		
		query = new StringBuilder();
		query
				.append(
						"SELECT _id, google_id, nm, latitude, longitude, addr, phone, country_code, category ")
				.append("FROM " + MyDBHelper.TABLE_NAME + " WHERE _id IN ("+ids_str[1] + ")");

		cursor = db.rawQuery(query.toString(), null);
		while (cursor.moveToNext()) {
			// Calculate distance
			tmp_distance = MapUtil.getDistance(lat, lng,
					cursor.getDouble(3), cursor.getDouble(4));
			// Rounds to two decimals: 1.23456 becomes 123.456, rounds to 123, then becomes 1.23.
			tmp_distance = (float) Math.round(tmp_distance * 100) / 100;
			
			if(tmp_distance > distance) {
				distance = tmp_distance;
			}

			LatLng item_latLng = new LatLng(cursor.getDouble(3), cursor.getDouble(4));
			
			// Set list
			to = new LocationTO(cursor.getInt(0), // _id
					cursor.getString(1), // google_id
					cursor.getString(2), // nm
					cursor.getString(5), // addr
					cursor.getString(6), // phone
					cursor.getDouble(3), // latitude
					cursor.getDouble(4), // longitude
					cursor.getString(7), // country_code
					0, // distance
					cursor.getInt(8));	// category
			
			addItemMarker(item_latLng, to);
		}
		cursor.close();
	}
	
	/**
	 * Move camera to current location, zoomed to fit the farthest item
	 */
	private void setCenterPlace() {
		// Get zoom level
		int zoom_level = 0;
		// The zoom steps out as the farthest place gets farther, e.g. 2.5 km is below 3 and gives
		// zoom 13, while 10 km or more gives zoom 10.
		if(distance < 0.7f) {
			zoom_level = 15;
		} else if (distance < 1.8f) {
			zoom_level = 14;
		} else if (distance < 3) {
			zoom_level = 13;
		} else if (distance < 4) {
			zoom_level = 12;
		} else if (distance < 10) {
			zoom_level = 11;	
		} else {
			zoom_level = 10;
		}		
		
		CameraPosition cp = new CameraPosition.Builder().target(getLatLng()).zoom(zoom_level).build();
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
	}

	/**
	 * Current location
	 * @return
	 */
	private LatLng getLatLng() {
		return new LatLng(lat, lng);
	}

	private void addItemMarker(LatLng item_latLng, LocationTO to) {
		String marker_title;
		// The phone goes on a second line only when it is non-empty; the same title is the key
		// that onInfoWindowClick uses to find the place.
		if(!to.getPhone().isEmpty()) {
			marker_title = to.getName() + "\n(Tel:" + to.getPhone() + ")";
		} else {
			marker_title = to.getName();
		}
		
		map.put(marker_title, to);
		
		iMarker = mMap.addMarker(new MarkerOptions().position(item_latLng)
            	.title(marker_title)
            	.snippet(to.getAddress()).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.item_marker)));
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.txt_intro).setIcon(R.drawable.home);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Id 1 is the single entry added in onCreateOptionsMenu and opens MainActivity; other ids
		// are reported as unhandled.
		case 1:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	@Override
	public void onInfoWindowClick(Marker m) {
		// Looks up the place by the tapped marker's title, then hands its phone and Google cid to
		// ChoiceInfo.
		LocationTO to = map.get(m.getTitle());
		if(!m.getTitle().equals("")) {
			final Intent i = new Intent(MyMap.this, ChoiceInfo.class);
			i.putExtra("phone", to.getPhone());
			i.putExtra("cid", to.getGoogle_cid());
			startActivity(i);
		}
	}
}
