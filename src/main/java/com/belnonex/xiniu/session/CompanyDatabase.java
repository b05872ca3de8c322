/*
 * Keeps a writable SQLite database of companies, opened through CompanyDbHelper when the object is
 * built. search returns up to 20 code-to-name pairs whose code, name or either pinyin column
 * contains the text. importCompanies bulk-inserts comma-separated lines in one transaction and
 * then closes the database, so it has to be the last call made on an instance.
 */
package com.belnonex.xiniu.session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyDatabase {

	private SQLiteDatabase db;
	private CompanyDbHelper dbHelper;
	/**
	 * Raising this makes CompanyDbHelper drop and rebuild the table, which loses every imported
	 * row.
	 */
	private static int DB_VERSION = 2;
	private static String DB_NAME = "company.db";

	public CompanyDatabase(Context context) {
		dbHelper = new CompanyDbHelper(context, DB_NAME, null, DB_VERSION);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * searchString must be non-null, since equals is called on it; an empty string skips the query
	 * and returns an empty map.
	 */
	public Map search(String searchString) {
		Map map = new HashMap();
		
		if (!searchString.equals("")) {
			String ss = "%" + searchString + "%";
			// With select *, columns follow the table definition (id, code, name, pingying, py),
			// so index 1 is code and index 2 is name.
			Cursor cursor = db.rawQuery("select * from companys where code LIKE ? or name LIKE ? or py LIKE ? or pingying LIKE ?  limit 0,20", new String[] { ss, ss, ss, ss });
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	String key = cursor.getString(1);
		    	
		    	// A row with a null code ends the scan early; rows after it are dropped.
		    	if (key == null) {
		    		break;
		    	}
		    	
		    	String val = cursor.getString(2);
		    		    	
		    	// The map is keyed by code, so when codes repeat the later row wins.
		    	map.put(key, val);
		        
                cursor.moveToNext();
		    };
		    
			cursor.close();
		}
		
		return map;
	}
	
	/**
	 * Each line is read as name,code,pingying,py; for example "Foo,001,foo,f" stores code 001 and
	 * name Foo.
	 */
	public void importCompanies(List lines) {
		String sql = "insert into companys(code,name,pingying,py) values(?,?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (int i=0;i<lines.size();i++) {
			// String.split drops trailing empty fields, so "Foo,001,foo," gives only three parts
			// and is skipped.
			String [] cols = ((String) lines.get(i)).split(",");
			
			// A line with any other field count is ignored without an error.
			if (cols.length == 4) {
				String code = cols[1];
				String name = cols[0];
				String py = cols[3];
				String pingying = cols[2];
				stat.bindString(1, code);
				stat.bindString(2, name);
				stat.bindString(3, pingying);
				stat.bindString(4, py);
				stat.executeInsert();
			}

		}
		// Marking success before endTransaction is what commits all the inserts in one go.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

}
