/*
 * Shows one dialog and nothing else: the positive button opens the dialer on the "phone" extra,
 * and the negative one sets is_favorite = 1 on the rows whose google_id equals the "cid" extra and
 * reports the result in a toast. The activity finishes when the dialog is dismissed, whichever way
 * that happens.
 */
package com.obvezo.android.healthclubfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The map's counterpart of MyItemizedOverlay's dialog: dials the "phone" extra or adds the rows
 * whose google_id is the "cid" extra to the favourites.
 */
public class ChoiceInfo extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String phone = getIntent().getStringExtra("phone");
		final String cid = getIntent().getStringExtra("cid");

		new AlertDialog.Builder(this)
				.setPositiveButton(R.string.txt_dial,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
							}
						})
				.setNegativeButton(R.string.txt_add_my_favorite,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyDBHelper dbHelper = new MyDBHelper(ChoiceInfo.this);
								SQLiteDatabase db = dbHelper.getWritableDatabase();

								ContentValues addRecord = new ContentValues();
								addRecord.put("is_favorite", 1);
								// updateCnt is the number of rows changed; an unknown cid changes
								// none and shows txt_fail.
								int updateCnt = db.update(MyDBHelper.TABLE_NAME, addRecord,
										"google_id = ?", new String[] { cid });

								db.close();
								dbHelper.close();

								Toast.makeText(ChoiceInfo.this,
										updateCnt > 0 ? R.string.txt_success : R.string.txt_fail,
										Toast.LENGTH_SHORT).show();
							}
						})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Buttons close the dialog too, so the activity ends after either choice
						// as well as on cancel.
						finish();
					}
				}).show();
	}
}
