/*
 * Creates the chathistory table on first open. On an upgrade, such as raising ChatHistoryDao's
 * version, it drops and recreates the table, so all stored history is lost.
 */
package com.belnonex.xiniu.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS chathistory(id integer primary key,target_id integer,target_name varchar,desc varchar,historys varchar,time varchar)");
		Log.e("Database", "onCreate");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table first lets onCreate build it again with the current columns.
		db.execSQL("DROP TABLE IF EXISTS chathistory");
		onCreate(db);
	}

}
