/*
 * Stores push messages in a single SQLite table in push.db, created on first open with columns for
 * the id, local and server times, content, expiry, status, module and type. Every content call
 * ignores the URI it is given and works on that table. Selection, arguments and sort order go
 * straight to SQLiteDatabase. The helper is built in onCreate, which must run before any query,
 * insert, update or delete.
 */
package com.wasp.sdk.push.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stored push messages, one row each, at MESSAGE_URI; an insert answers MESSAGE_URI/<row id>.
 */
public class DbProvider extends ContentProvider {
    /**
     * Used both in MESSAGE_URI and in the MIME type, so it has to equal the authority the provider
     * is registered under.
     */
    public static final String AUTHORITY = "com.hocket.fm.pro.push";
    private static final String TABLE = "message";
    public static final Uri MESSAGE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade, so raising the version would leave the existing table
        // unchanged.
        helper = new SQLiteOpenHelper(getContext(), "push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT,"
                        + " msg_localtime INTEGER, msg_servertime INTEGER, msg_content TEXT, msg_localexpire INTEGER,"
                        + " msg_status INTEGER, msg_module INTEGER, servertime INTEGER, msg_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No group-by or having clause is used; a null projection returns all columns.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Null when the row could not be written. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null answer; row 7, for
        // example, answers MESSAGE_URI/7.
        long rowId = helper.getWritableDatabase().insert(TABLE, null, values);
        return rowId < 0 ? null : ContentUris.withAppendedId(MESSAGE_URI, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; a null selection applies the change to every row.
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes all rows; the count deleted is returned.
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always a directory type, since every URI is treated as the whole table.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }
}
