/*
 * Checks that Notice's spinner starts on km, saves "miles" under distanceOption when index 1 is
 * submitted, shows txt_setting_end, and selects the saved unit again in a new Notice.
 */
package com.obvezo.android.healthclubfinder;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void savesTheChosenUnitAndShowsItAgain() {
		Notice notice = Robolectric.buildActivity(Notice.class).setup().get();
		Spinner distance = notice.findViewById(R.id.distance);
		assertEquals("km", distance.getSelectedItem());

		distance.setSelection(1);
		notice.findViewById(R.id.submit_button).performClick();
		// BaseList reads this same key to choose miles.
		assertEquals("miles", PreferenceManager.getDefaultSharedPreferences(notice).getString("distanceOption", null));
		assertEquals(notice.getString(R.string.txt_setting_end), ShadowToast.getTextOfLatestToast());

		notice = Robolectric.buildActivity(Notice.class).setup().get();
		assertEquals("miles", ((Spinner) notice.findViewById(R.id.distance)).getSelectedItem());
	}
}
