package com.m1905.dd.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. It holds TABLE_CITY, the area tree (ID, PID, NAME) that CityDao reads
 * and fills.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String NAME = "dingding.db";

	private static final int VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists TABLE_CITY (ID integer, PID integer, NAME text)");
	}

	/** The table is only a copy of the server's area tree, so it is rebuilt empty. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists TABLE_CITY");
		onCreate(db);
	}
}
