/*
 * Keeps the userinfo rows in memory as a map from id to value. The constructor loads the map once,
 * put writes through to the table first, and get reads only the map. The stored type column
 * decides whether a value's text comes back as an Integer or a String.
 */
package com.yuntongxun.ecsdk.core.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.core.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The account's settings by id. A value comes back with the type it was put with (Integer or
 * String).
 */
public final class ConfigTable {
    private static final int TYPE_INT = 1;
    private static final int TYPE_STRING = 2;
    private final DatabaseWrapper db;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public ConfigTable(DatabaseWrapper db) {
        this.db = db;
        Cursor cursor = db.query("userinfo", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String value = cursor.getString(2);
                // Columns are read by position, matching the id, type, value order of the userinfo
                // table that ConfigTableFactory creates; a type of 1 turns the text back into an
                // Integer.
                values.put(cursor.getInt(0), cursor.getInt(1) == TYPE_INT ? (Object) Integer.valueOf(value) : value);
            }
            cursor.close();
        }
    }

    public synchronized Object get(int id) {
        return values.get(id);
    }

    public synchronized void put(int id, Object value) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        // Only an Integer is marked as an int: put(5, 7L) stores type 2 and text "7", and that
        // value comes back as the String "7" once the table is loaded again.
        row.put("type", value instanceof Integer ? TYPE_INT : TYPE_STRING);
        row.put("value", String.valueOf(value));
        // The map changes only when replace does not return -1, so it never holds a value that
        // failed to reach the table.
        if (db.replace("userinfo", null, row) != -1) {
            values.put(id, value);
        }
    }
}
