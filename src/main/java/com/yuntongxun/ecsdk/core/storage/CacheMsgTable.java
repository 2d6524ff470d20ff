package com.yuntongxun.ecsdk.core.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline message cache. A version's row is a placeholder (content null) until its message is
 * fetched; then it waits to be notified. A placeholder is given up once its status is 1 or it was
 * tried more than three times.
 */
public final class CacheMsgTable {
    private static final String TABLE = "cachemsg";
    /**
     * UNSYNCED and the placeholder half of DONE split the null-content rows between them. A status
     * 0 row with more than three tries only comes back through load.
     */
    private static final String UNSYNCED = "content IS NULL AND status = 0 AND retryCount <= 3";
    private static final String TO_NOTIFY = "content IS NOT NULL AND notified = 0";
    /**
     * Fetched rows count as done only once notified, so cleanup never drops a message that still
     * waits.
     */
    private static final String DONE = "notified = 1 OR (content IS NULL AND (status = 1 OR retryCount > 3))";
    private final DatabaseWrapper db;

    public CacheMsgTable(DatabaseWrapper db) {
        this.db = db;
    }

    /** A new session tries the placeholders left by the last one again. */
    public synchronized void load() {
        // Only status 0 placeholders are reset; a status 1 row stays given up.
        db.execSQL("UPDATE " + TABLE + " SET retryCount = 0 WHERE content IS NULL AND status = 0");
    }

    public synchronized int getMaxVersion() {
        Cursor cursor = db.rawQuery("SELECT MAX(version) FROM " + TABLE);
        try {
            // An empty table gives a NULL maximum, which is read here as 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Placeholders for the versions from to to, both included. */
    public synchronized boolean createVersions(int from, int to) {
        // OR IGNORE keeps existing rows, so a version whose content is already fetched is not
        // turned back into a placeholder.
        SQLiteStatement insert = db.compileStatement("INSERT OR IGNORE INTO " + TABLE + " (version) VALUES (?)");
        try {
            // For example, from 5 to 7 inserts 5, 6 and 7. When from is greater than to, nothing
            // is inserted and the result is true.
            for (int version = from; version <= to; version++) {
                insert.bindLong(1, version);
                insert.executeInsert();
            }
            // This runs without a transaction, so rows inserted before a failure stay in the
            // table.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            insert.close();
        }
    }

    /** The placeholders still to fetch, by version; empty when there are none. */
    public synchronized List<OfflineMessageRecord> getUnsyncedRecords() {
        return select(UNSYNCED);
    }

    public synchronized void saveRecord(OfflineMessageRecord record) {
        ContentValues row = new ContentValues();
        row.put("version", record.version);
        row.put("content", record.content);
        row.put("status", record.status);
        row.put("retryCount", record.retryCount);
        // REPLACE rewrites the whole row, so the notified column, which is not set here, goes back
        // to its default 0.
        db.replace(TABLE, null, row);
    }

    public synchronized void savePushMessage(PushMessage msg) {
        OfflineMessageRecord record = new OfflineMessageRecord();
        record.version = msg.version;
        record.content = msg.json;
        saveRecord(record);
    }

    public synchronized boolean hasNotifyRecords() {
        return !select(TO_NOTIFY).isEmpty();
    }

    /** The fetched messages not yet notified, by version. */
    public synchronized List<OfflineMessageRecord> getNotifyRecords() {
        return select(TO_NOTIFY);
    }

    public synchronized void markNotified(List<OfflineMessageRecord> records) {
        // One compiled statement is reused for every record. A version with no row updates
        // nothing.
        SQLiteStatement update = db.compileStatement("UPDATE " + TABLE + " SET notified = 1 WHERE version = ?");
        try {
            for (OfflineMessageRecord record : records) {
                update.bindLong(1, record.version);
                update.executeUpdateDelete();
            }
        } finally {
            update.close();
        }
    }

    public synchronized void updateStatus(int version, int status) {
        SQLiteStatement update = db.compileStatement("UPDATE " + TABLE + " SET status = ? WHERE version = ?");
        try {
            update.bindLong(1, status);
            update.bindLong(2, version);
            update.executeUpdateDelete();
        } finally {
            update.close();
        }
    }

    /** Whether rows that need nothing more (notified or given up) are left. */
    public synchronized boolean needsCleanup() {
        return !select(DONE).isEmpty();
    }

    /** Drops the rows that need nothing more; messages not yet notified stay. */
    public synchronized void cleanup() {
        db.delete(TABLE, DONE, null);
    }

    private List<OfflineMessageRecord> select(String where) {
        List<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
        Cursor cursor = db.rawQuery("SELECT version, content, status, retryCount FROM " + TABLE
                + " WHERE " + where + " ORDER BY version");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OfflineMessageRecord record = new OfflineMessageRecord();
                record.version = cursor.getInt(0);
                record.content = cursor.getString(1);
                record.status = cursor.getInt(2);
                record.retryCount = cursor.getInt(3);
                list.add(record);
            }
            cursor.close();
        }
        return list;
    }
}
