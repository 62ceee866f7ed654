/*
 * Owns the app's SQLite database "local.db" at version 1. On first creation it builds the notes
 * table and, if a backup file exists on external storage, copies the backup's notes in. Each row
 * helper opens a writable handle, performs one insert, update or delete, closes the handle and
 * returns the library's result: a row id or an affected-row count.
 */
package com.torvazo.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The path is resolved once, when the class loads, from the external storage root.
     */
    private static final String backupPath = Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak";
    
    public DatabaseHelper(Context context) {
        super(context, "local.db", null, 1);
    }
  
    public int updateRow(String table, ContentValues data, String where, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        int i = db.update(table, data, where, whereArgs);
        db.close();
        return i;
    }

    public int deleteRow(String table, String where, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        int i = db.delete(table, where, whereArgs);
        db.close();
        return i;
    }
    
    public long insertRow(String table, String nullColumnHack, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        long row = db.insert(table, nullColumnHack, values);
        db.close();
        return row;
    } 

    @Override
    public void onCreate(SQLiteDatabase db) {
    	Log.i("###", "DB Create");
    	// The table columns are an autoincrement id, text, sort defaulting to 0, create_date
    	// defaulting to local now, and modify_date with no default.
    	db.execSQL("CREATE TABLE IF NOT EXISTS [notes] (" +
    			"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
    			"[text] TEXT," +
    			"[sort] INTEGER DEFAULT (0)," +
    			"[create_date] DATETIME DEFAULT (DATETIME('now','localtime'))," +
    			"[modify_date] DATETIME" +
    			")");
    	
    	File backup = new File(backupPath);
    	if (backup.exists()) {
    		Log.i("###", "Import AirNote backup data");
    		// 如果安装过Airnote的话，就从sdcard上将其备份文件读取并导入到新数据库中
    		try {
    			SQLiteDatabase db_bak = SQLiteDatabase.openDatabase(backupPath, null, SQLiteDatabase.OPEN_READONLY);
    			// Rows are read in ascending id, so imported notes get new ids in the same
    			// relative order.
    			Cursor cursor = db_bak.query("notes", null, null, null, null, null, "id ASC");
    			if (cursor.moveToFirst()) {
    				// After moveToFirst, the loop runs getCount times and advances the cursor once
    				// per row.
    				for (int i=0; i<cursor.getCount(); i++) {
    					ContentValues v = new ContentValues();
    					v.put("text", cursor.getString(cursor.getColumnIndex("text")));
    					// Only text and create_date are copied. create_date is read as a long and
    					// overrides the default, while sort and modify_date take their table
    					// defaults.
    					v.put("create_date", cursor.getLong(cursor.getColumnIndex("create_date")));
    					db.insert("notes", null, v);
    					
    					cursor.moveToNext();
    				}
    			}
    			cursor.close();
    			db_bak.close();
    			
    		} catch (Exception e) {
    			// Any failure while reading the backup is logged. Creation still completes, and
    			// rows inserted before the failure stay in the new database.
    			e.printStackTrace();
    		}
    	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldver, int newver) {
        // A version change runs no schema migration; it only writes a log line.
        Log.i("###", "DB Upgrade");
    }
}
