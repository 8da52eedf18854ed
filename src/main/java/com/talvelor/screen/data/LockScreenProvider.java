package com.talvelor.screen.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Tells other apps, through content://<package name>, whether this app's lock screen is enabled.
 * Row 1 of one small table holds it, and starts enabled.
 */
public class LockScreenProvider extends ContentProvider {
	public static final String[] PROJECTION = { "_id", "lock_enable" };
	private static final String TABLE = "lock_screen";
	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new SQLiteOpenHelper(getContext(), "lock_screen.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, lock_enable INTEGER)");
				db.execSQL("INSERT INTO " + TABLE + " (_id, lock_enable) VALUES (?, ?)", new Object[] { 1, 1 });
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Updates the row whose id ends the uri, as in <uri>/1.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().update(TABLE, values, "_id=?", new String[] { uri.getLastPathSegment() });
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
