/*
 * Settings screen where the user picks kilometers or miles from a spinner and saves the choice
 * under distanceOption in the default shared preferences. The spinner starts on the stored choice,
 * and nothing is saved until the submit button is pressed.
 */
package com.obvezo.android.healthclubfinder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class Notice extends Activity {
	public static final String TAG = "Notice";
	
	private Spinner distance;
	private Button submit;
	
	private SharedPreferences pref;
	
	ArrayAdapter<CharSequence> distances;
	
	int prevSelected;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.notice);
		
		distance = (Spinner) findViewById(R.id.distance);
		submit = (Button) findViewById(R.id.submit_button);
		
	    distances = ArrayAdapter.createFromResource(getApplicationContext(), R.array.distanceunit, android.R.layout.simple_spinner_item);
	    distances.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    distance.setAdapter(distances);
	    
	    pref = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    // Any stored value other than miles, including none, leaves the spinner on position 0,
	    // kilometers.
	    String distanceUnit = pref.getString("distanceOption", "");
	    if(distanceUnit.equals("miles")) {
	    	distance.setSelection(1);
	    }	  
	    
	   submit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			prevSelected = distance.getSelectedItemPosition();
			changedSetting(prevSelected);
		}		  
	   });	    
	}   

	public void changedSetting(int position) {
		SharedPreferences.Editor editor = pref.edit();
		// Position 0 stores km and any other position stores miles, matching the spinner order
		// assumed when loading.
		if(position == 0) {
			editor.putString("distanceOption", "km");
		} else {
			editor.putString("distanceOption", "miles");
		}
		
		// commit writes synchronously, so the value is stored before the confirmation toast
		// appears.
		editor.commit();
		
		Toast.makeText(this, R.string.txt_setting_end, Toast.LENGTH_LONG).show();
	}  
}
