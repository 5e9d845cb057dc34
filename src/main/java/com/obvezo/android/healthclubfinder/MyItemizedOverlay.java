/*
 * Map overlay for the older Google Maps library that shows one marker per MyOverlayItem from the
 * list given to the constructor. After populate runs, the base class reads items through size and
 * createItem. A tap opens a dialog with the place's address and phone, offering to start the
 * dialer or to mark the row as a favorite in the local database. getCenter averages the item
 * coordinates so a caller can center the map on them.
 */
package com.obvezo.android.healthclubfinder;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.ArrayList;

public class MyItemizedOverlay extends ItemizedOverlay<MyOverlayItem> {

	public static final String TAG = "MyItemizedOverlay";
	private final ArrayList<MyOverlayItem> items;
	private final Context context;

	public MyItemizedOverlay(ArrayList<MyOverlayItem> items,
			Drawable defaultMarker, Context context) {
		super(defaultMarker);
		this.items = items;
		this.context = context;

		// Shifts the marker bounds so the bottom-center of the image sits on each item's point.
		boundCenterBottom(defaultMarker);

		// populate must run after items is assigned, because it calls size and createItem to read
		// the items.
		populate();
	}

	/**
	 * Get center of overlay items
	 * 
	 */
	public GeoPoint getCenter() {
		// Sums are kept in long because adding many microdegree ints can pass the int range; the
		// division gives the integer mean, e.g. 37500000 and 37600000 average to 37550000.
		long averageLat = 0;
		long averageLon = 0;
		for (MyOverlayItem overlay : items) {
			averageLat += overlay.getPoint().getLatitudeE6();
			averageLon += overlay.getPoint().getLongitudeE6();
		}

		averageLat = averageLat / items.size();
		averageLon = averageLon / items.size();

		return new GeoPoint((int) averageLat, (int) averageLon);
	}

	/**
	 * Return overlay item at index
	 * 
	 */
	@Override
	protected MyOverlayItem createItem(int i) {
		return items.get(i);
	}

	/**
	 * Add dialog when tapped on item
	 * 
	 */
	@Override
	protected boolean onTap(final int i) {
		Log.v(TAG, "onTap.name:" + items.get(i).to.getName());

		View v = LayoutInflater.from(context).inflate(
				R.layout.my_map_dialog, null);

		TextView txtAddress = (TextView) v
				.findViewById(R.id.txt_address_my_map_dialog);
		txtAddress.setText(items.get(i).to.getAddress());
		TextView txtPhone = (TextView) v
				.findViewById(R.id.txt_phone_my_map_dialog);
		txtPhone.setText(items.get(i).to.getPhone());

		new AlertDialog.Builder(context)
				.setView(v)
				.setTitle(items.get(i).to.getName())
				.setPositiveButton(R.string.txt_dial,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent callIntent = new Intent(
										Intent.ACTION_DIAL, Uri.parse("tel:"
												+ items.get(i).to.getPhone()));
								context.startActivity(callIntent);
							}
						})
				.setNegativeButton(R.string.txt_add_my_favorite,

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Action for add button
						MyDBHelper dbHelper = new MyDBHelper(context);
						SQLiteDatabase db = dbHelper.getReadableDatabase();

						ContentValues addRecord = new ContentValues();
						addRecord.put("is_favorite", 1);

						// Only the is_favorite column changes, on the row whose _id matches the
						// tapped item's id.
						int updateCnt = db.update(MyDBHelper.TABLE_NAME,
								addRecord, "_id="
										+ items.get(i).to.get_id(), null);

						db.close();
						dbHelper.close();

						// Exactly one updated row counts as success; zero rows shows the failure
						// toast.
						if (updateCnt == 1) {
							Toast.makeText(context, R.string.txt_success,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, R.string.txt_fail,
									Toast.LENGTH_SHORT).show();
						}
					}
				}).show();
		// Returning true marks the tap as handled by this overlay.
		return true;
	}

	/**
	 * Draw markers without shadow
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Passing false for shadow on every call means marker shadows are never drawn.
		super.draw(canvas, mapView, false);
	}

	/**
	 * Return item count
	 * 
	 */
	@Override
	public int size() {
		return items.size();
	}

}
