/*
 * Tests MyItemizedOverlay with two items on a plain activity: the centre of their points, and the
 * dialog a tap opens, whose positive button dials the phone and whose negative button marks the
 * row as favourite. Only the first item's row is stored, so its favourite click succeeds and the
 * second's fails.
 */
package com.obvezo.android.healthclubfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	/** Clicks a button of the latest dialog; returns the latest toast. */
	static String click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Lets work queued on the main looper by the click run before the latest toast is read.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tapOpensDialogThatDialsAndAddsTheFavorite() {
		int id = ListTest.rows(new Object[] { "c1", "Near", "02-1", 37.5, 127.0, 0 })[0];
		ArrayList<MyOverlayItem> items = new ArrayList<MyOverlayItem>();
		// GeoPoint takes microdegrees: 37.5° is 37500000.
		items.add(new MyOverlayItem(new GeoPoint(37500000, 127000000),
				new LocationTO(id, "c1", "Near", "Near street", "02-1", 37.5, 127.0, "KR", 0, 1)));
		// This item's row is not stored.
		items.add(new MyOverlayItem(new GeoPoint(37600000, 127200000),
				new LocationTO(id + 1, "c2", "Gone", "", "", 37.6, 127.2, "KR", 0, 1)));
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		MyItemizedOverlay overlay = new MyItemizedOverlay(items, new ColorDrawable(), context);

		GeoPoint center = overlay.getCenter();
		// Halfway between the two items: (37.5 + 37.6) / 2 = 37.55° and (127.0 + 127.2) / 2 =
		// 127.1°.
		assertEquals(37550000, center.getLatitudeE6());
		assertEquals(127100000, center.getLongitudeE6());

		overlay.onTap(0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Near", shadowOf(dialog).getTitle());
		assertEquals("Near street", ((TextView) dialog.findViewById(R.id.txt_address_my_map_dialog)).getText());
		assertEquals("02-1", ((TextView) dialog.findViewById(R.id.txt_phone_my_map_dialog)).getText());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent dial = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02-1", dial.getDataString());

		// Each button click closes its dialog, so the item is tapped again for the next button.
		overlay.onTap(0);
		assertEquals(context.getString(R.string.txt_success), click(DialogInterface.BUTTON_NEGATIVE));
		MyFavorite favorites = Robolectric.buildActivity(MyFavorite.class).setup().get();
		// The stored row sits on the saved location, so MyFavorite lists it once it is a
		// favourite.
		assertEquals("Near;", ListTest.column(favorites.getListAdapter(), "name"));

		overlay.onTap(1);
		assertEquals(context.getString(R.string.txt_fail), click(DialogInterface.BUTTON_NEGATIVE));
	}
}
