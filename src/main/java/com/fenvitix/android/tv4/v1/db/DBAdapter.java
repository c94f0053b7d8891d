/*
 * Stores favourite cid values in one SQLite table, reached through a SQLiteOpenHelper. open() must
 * run before any query method, because db stays null until then. close() closes that same handle.
 * Nothing makes cid unique: inserting one twice gives two rows. isFavorite treats any number of
 * rows as true, and deleteFavorite removes every copy.
 */
package com.fenvitix.android.tv4.v1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	public static final String KEY_ROWID = "_id";
	public static final String KEY_CID = "cid"; 
	private static final String DATABASE_NAME = "tv4.db";
	private static final String DATABASE_TABLE = "favorite";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, which discards every stored
	 * favourite.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		dbHelper = new DatabaseHelper(ctx);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement _id records insertion order, and both queries sort on it through
			// KEY_ROWID.
			db.execSQL("Create table favorite( _id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER);" );
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}
	public DBAdapter open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	public int deleteFavorite(int cid)   {
		// Returns how many rows were removed: 2 if the cid was inserted twice, 0 if it was absent.
		return db.delete(DATABASE_TABLE, "cid='" + cid+"'", null);
	}

	public long insertFavorite(int cid) {
		ContentValues values = new ContentValues();
		values.put("cid", cid);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return db.insert(DATABASE_TABLE, "", values);		
	}
	
	public boolean isFavorite(int cid){
		Cursor cursor = db.query(DATABASE_TABLE, new String[] {"cid"}, "cid='" + cid+"'", null, null, null, KEY_ROWID);
		int count = cursor.getCount();
		cursor.close();
		if(count>0){
			return true;
		}else
			return false;
		
	}
	public List<Integer> getAllFavorite() {

		Cursor cursor = db.query(DATABASE_TABLE, new String[] {"cid"}, null, null, null, null, KEY_ROWID);
		List<Integer> result = new ArrayList<Integer>();
		// On an empty table moveToFirst is false, so an empty list comes back, not null.
		if (cursor.moveToFirst()) {
			do {
				result.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
}
