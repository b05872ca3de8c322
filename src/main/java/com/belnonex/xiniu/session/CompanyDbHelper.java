package com.belnonex.xiniu.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates the companys table on first open and, on a version upgrade, drops it and builds it
 * again.
 */
public class CompanyDbHelper extends SQLiteOpenHelper {
	
	public CompanyDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an integer primary key, so SQLite assigns it when inserts leave it out.
		db.execSQL("CREATE TABLE IF NOT EXISTS companys(id integer primary key,"
				+ "code varchar,name varchar,pingying varchar,py varchar)");
		Log.e("Database", "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops every imported row; the data has to be imported again.
		db.execSQL("DROP TABLE IF EXISTS companys");
		onCreate(db);
		Log.e("Database", "onUpgrade");
	}
}
