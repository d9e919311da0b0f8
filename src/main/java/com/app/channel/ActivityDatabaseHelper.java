/*
 * Keeps a per-video integer bit mask of user activities in a local SQLite table keyed by video id.
 * setValue never stores 0; it deletes the row instead, and getValue reports 0 for a missing row,
 * so absence and an empty mask read the same. setValue replaces any existing row for a video,
 * which gives it a fresh rowid, and getVideoIds filters on one flag ordered by rowid. The
 * constructor opens the writable database and creates the table when it is missing; resetTable
 * drops and recreates it.
 */
package com.app.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.app.common.KeyValueStore;
import com.logging.core.Logger;

public final class ActivityDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private String insertStatement = null;
    private String tableName = "activity";
            
    public ActivityDatabaseHelper(Context context) {
        super(context, "___activity___.db", null, 1);
        // setValues compiles this statement only on API 17 and above, binding videoId to the first
        // placeholder and value to the second.
        this.insertStatement = KeyValueStore.buildInsertSql(tableName, new String[] { "videoId", "value"});
        this.database = this.getWritableDatabase();
        // getWritableDatabase runs onCreate only for a new file, and this sqlite_master check also
        // creates the table when the file exists without it.
        final Cursor cursor = database.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        if ( cursor != null ) {
            if ( cursor.getCount() <= 0 ) {
                onCreate(database);
            }
            cursor.close();
        }
    }
    
    public final int getValue(String videoId) {
        // no row can match a null id
        if ( videoId == null ) {
            return 0;
        }
        Cursor cursor = this.database.query(tableName,
                new String[] { "value" },
                "videoId = ?",
                new String[] { videoId },null,null,null);
        
        // No matching row is reported as 0, the same as an empty mask.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }
    
    /**
     * Ids of the videos that carry the activity, the latest set first.
     */
    final List getVideoIds(VideoActivityType activity) {
        List ids = new ArrayList();
        Cursor cursor = this.database.query(tableName, new String[] { "videoId" },
                "(value & ?) != 0", new String[] { String.valueOf(VideoActivityType.addFlag(0, activity)) },
                null, null, "rowid desc");
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    final boolean resetTable() {
        this.database.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(database);
        // Always returns true; a failing statement throws instead.
        return true;
    }
    
    public final boolean setValue(String videoId, int value) {
        try {
            // A zero mask removes the row. Because videoId is the primary key, the result is true
            // only when exactly one row existed.
            if ( value == 0 ) {
                final int result = this.database.delete(tableName, "videoId = ?", new String[] { videoId });
                return ( result == 1 );            
            } else {
                ContentValues values = new ContentValues();
                values.put("videoId", videoId);
                values.put("value", value);
                // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row for the
                // same videoId is replaced; a rowId of -1 means the insert failed.
                final long rowId = this.database.insertWithOnConflict(tableName, null, values, 5);
                return ( rowId != -1 );
            }
        }
        catch(Exception e) {
            // Errors are logged and reported as false, never thrown.
            Logger.log(e);
        }
        return ( false );
    }
    
    public final boolean setValues(Map src) {
        try {
            // Before API 17, rows are written one by one with InsertHelper replace semantics and
            // no transaction, so a failure partway through keeps the earlier rows. From API 17 on,
            // the whole map goes in one transaction.
            if ( Build.VERSION.SDK_INT < 17 ) {
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, 
                        tableName);
                final int videoIdColumn = inserter.getColumnIndex("videoId");
                final int valueColumn = inserter.getColumnIndex("value");
                
                final Set<Map.Entry<String, Integer>> entrySet = src.entrySet();                                
                for (final Map.Entry<String, Integer> entry: entrySet) {
                    inserter.prepareForReplace();
                    // Keys must be String and values non-null Integer. A null value unboxes into a
                    // NullPointerException and a wrong type into a ClassCastException, and both
                    // are caught below and returned as false.
                    final int value = entry.getValue();
                    inserter.bind(videoIdColumn, entry.getKey());
                    inserter.bind(valueColumn, value);
                    inserter.execute();
                }
                inserter.close();
            }
            else {
                SQLiteStatement statement = this.database.compileStatement(this.insertStatement);
                database.beginTransaction();
                try {
                    final Set<Map.Entry<String, Integer>> entrySet = src.entrySet();                                
                    for (final Map.Entry<String, Integer> entry: entrySet) {
                        statement.clearBindings();
                        final int value = entry.getValue();
                        statement.bindString(1, entry.getKey());
                        statement.bindLong(2, value);
                        statement.executeInsert();
                    }        
                    // Marking success before endTransaction commits the batch. An exception skips
                    // this line, so endTransaction rolls everything back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    statement.close();
                }                
            }            
            return ( true );
        }
        catch(Exception e) {
            Logger.log(e);
        }
        return ( false );
    }
       
    /**
     * The helper is opened at version 1, so no migration runs here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase newDatabase) {
        // Points the field at the handle passed in, including the call made during
        // getWritableDatabase in the constructor.
        this.database = newDatabase;
        String create = "CREATE TABLE " + tableName + " (";
        create += " videoId VARCHAR(200) PRIMARY KEY";
        create += ",";
        create += " value INTEGER";
        create += " )";
        newDatabase.execSQL(create);
    }
}
