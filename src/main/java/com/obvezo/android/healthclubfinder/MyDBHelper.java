/*
 * Opens and versions a local SQLite database holding one table of saved places, with name,
 * address, phone, coordinates, favorite flag, update text and category per row. The framework
 * calls onCreate the first time the database is opened and onUpgrade when DATABASE_VERSION rises
 * above the version stored on the device.
 */
package com.obvezo.android.healthclubfinder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {
	
	/**
	 * Database name
	 */
	private static final String DATABASE_NAME = "coffee.db";
	
	/**
	 * Database version
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "coffee_list";
	
	/**
	 * Constructor for DBHelper
	 * 
	 * @param _context
	 */
	public MyDBHelper(Context _context) {
		super(_context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Create the table on database
	 */
	public void onCreate(SQLiteDatabase _db) {
		StringBuilder create = new StringBuilder();
		// Every column except _id is not null, so inserts must supply all of them; is_favorite is
		// an integer that the map overlay sets to 1 to mark a favorite.
		create.append("create table ").append(TABLE_NAME).append("(")
		.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
		.append("google_id text not null,")
		.append("country_code text not null,")
		.append("nm text not null,")
		.append("addr text not null,")
		.append("phone text not null,")
		.append("latitude double not null,")
		.append("longitude double not null,")
		.append("is_favorite integer not null,")
		.append("upd_dt text not null,")
		.append("category integer not null")
		.append(");");
		_db.execSQL(create.toString());
	}
	
	/**
	 * Drop & recreate
	 */
	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
		// Every upgrade discards all stored rows, favorites included, before onCreate rebuilds an
		// empty table.
		_db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(_db);
	}
}
