package com.cocos.analytics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Recorded events, oldest first, in one SQLite table in the CAAgent context's database folder.
 */
public final class EventDatabase {
    private static final String NAME = "cocos_analytics.db";
    private static final String TABLE = "records";
    private static SQLiteDatabase db;

    /**
     * Call after CAAgent.init, whose context this uses. A SQLite failure is logged and leaves db
     * null; isOpen is then false and the other methods must not be called.
     */
    public static synchronized void open() {
        try {
            db = CAAgent.sharedInstance().getContext().openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
            // AUTOINCREMENT never reuses an id, so id order is insertion order even after deletes.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data BLOB)");
        } catch (SQLiteException e) {
            Logger.logException(e);
            db = null;
        }
    }

    public static synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }

    public static synchronized void insertRecord(String type, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        db.insert(TABLE, null, values);
    }

    public static synchronized long getRecordCount() {
        return DatabaseUtils.queryNumEntries(db, TABLE);
    }

    /**
     * The oldest records, at most limit of them, by id.
     */
    static synchronized Map<Long, byte[]> getOldestRecords(int limit) {
        Map<Long, byte[]> records = new LinkedHashMap<>();
        // Sorted by id ascending with limit as the SQL LIMIT; an empty table gives an empty map.
        try (Cursor cursor = db.query(TABLE, new String[] {"id", "data"}, null, null, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                records.put(cursor.getLong(0), cursor.getBlob(1));
            }
        }
        return records;
    }

    static synchronized void deleteRecordsUpTo(long id) {
        db.delete(TABLE, "id <= ?", new String[] {String.valueOf(id)});
    }
}
