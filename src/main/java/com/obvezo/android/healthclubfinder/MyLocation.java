/*
 * List screen that reloads through refreshList(false, 10f) on every resume.
 */
package com.obvezo.android.healthclubfinder;

public class MyLocation extends BaseList {	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		refreshList(false, 10f);
	}
}
