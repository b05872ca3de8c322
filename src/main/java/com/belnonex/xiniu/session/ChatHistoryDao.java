/*
 * Reads and writes chat-summary rows keyed by target_id in the chathistory table that
 * DatabaseHelper creates. The constructor opens the writable database once and every method reuses
 * it. Cursor indexes follow the create order: id, target_id, target_name, desc, historys, time.
 */
package com.belnonex.xiniu.session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnonex.xiniu.model.ContactStatus;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryDao {
	public static String databaseName = "chathistory.db";
	private static int databaseVersion = 3;

	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public ChatHistoryDao(Context context) {

		helper = new DatabaseHelper(context, databaseName, null,
				databaseVersion);

		database = helper.getWritableDatabase();
	}

	public List getAll() {

		List arrayList = new ArrayList();
		// The time column holds datetime('now') text in a fixed YYYY-MM-DD HH:MM:SS form, so
		// sorting the text puts the newest first.
		String sql = "select * from chathistory order by time desc";

		Cursor cursor = database.rawQuery(sql, null);

		cursor.moveToFirst();
		// Reading stops at the end or at the first row whose target_id is null.
		while (!cursor.isAfterLast() && cursor.getString(1) != null) {
			ContactStatus t = new ContactStatus();
			t.target_id = cursor.getInt(1);
			t.target_name = cursor.getString(2);
			t.desc = cursor.getString(3);
			t.historys = cursor.getString(4);
			arrayList.add(t);
			cursor.moveToNext();
		}
		cursor.close();
		return arrayList;
	}

	public void insert(int target_id, String target_name, String desc,
			String historys) {
		String sql = "insert into chathistory(id,target_id,target_name,desc,historys,time) values(NULL,"
				+ target_id
				+ ",?,?,?,datetime('now'))";
		database.execSQL(sql, new Object[] { target_name, desc, historys });
	}

	public String[] getLatest(int id) {
		// Returns the target_name and historys of the last matching row in cursor order, or two
		// empty strings if no row matches.
		String[] latest = new String[] { "", "" };
		String sql = "select * from chathistory where target_id=" + id;

		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && cursor.getString(4) != null) {
			latest[0] = cursor.getString(2);
			latest[1] = cursor.getString(4);
			cursor.moveToNext();

		}
		cursor.close();
		return latest;
	}

	public void delete(int id) {
		String sql = "delete from chathistory  where target_id=" + id;
		database.execSQL(sql);
	}

	public void update(int id, String target_name, String desc, String historys) {
		String sql = "update chathistory set desc=? , historys=? , target_name=?"
				+ " , time=datetime('now') where target_id=" + id;
		database.execSQL(sql, new Object[] { desc, historys, target_name });
	}

}
