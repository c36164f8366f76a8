/*
 * Creates and versions the SQLite file operator_db, with version 2. On a fresh install onCreate
 * builds all four tables. When an older database is opened, onUpgrade creates only
 * tbl_video_cached and leaves the other tables as they were.
 */
package com.tellalin.pocketmoney.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OperatorDbHelper extends SQLiteOpenHelper {
	// table for operator circle mapping
	private static final String TABLE_OPERATOR = "create table tbl_operator (sr_no integer primary key autoincrement,"
			+ "number text,operator text,circle text,operator_code text, circle_code text, status text);";

	// table for mobile numbers
	private static final String TABLE_MOBILE_NUMBER = "create table tbl_mobile_number (sr_no integer primary key autoincrement,"
			+ "number text);";

	// table video info
	private static final String TABLE_VIDEO = "create table tbl_video (sr_no integer primary key autoincrement,"
			+ "offer_id text,video_url text,video_downloaded_url text,video_free text);";

	// video caching table
	private static final String TABLE_VIDEO_CACHED = "CREATE TABLE tbl_video_cached ( `sr_no` integer PRIMARY KEY AUTOINCREMENT, "
			+ " `offer_id`\ttext,"
			+ "`video_url`\ttext, "
			+ "`video_cached_url`\ttext, "
			+ " `video_cached_time`\ttext , `isActive` integer DEFAULT 1 );";

	OperatorDbHelper(final Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade for databases stored
		// at a lower version.
		super(context, "operator_db", null, 2);
	}

	@Override
	public void onCreate(final SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(TABLE_OPERATOR);
		sqLiteDatabase.execSQL(TABLE_MOBILE_NUMBER);
		sqLiteDatabase.execSQL(TABLE_VIDEO);
		sqLiteDatabase.execSQL(TABLE_VIDEO_CACHED);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase sqLiteDatabase,
			final int oldVersion, final int newVersion) {
		// This has no IF NOT EXISTS, so it relies on the upgraded database not already holding
		// tbl_video_cached.
		sqLiteDatabase.execSQL(TABLE_VIDEO_CACHED);
	}

}
