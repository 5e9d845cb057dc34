/*
 * List screen that reloads through refreshList(true, 10f) on every resume.
 */
package com.obvezo.android.healthclubfinder;

public class MyFavorite extends BaseList {	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		refreshList(true, 10f);
	}
}
