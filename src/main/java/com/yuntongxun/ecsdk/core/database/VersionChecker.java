package com.yuntongxun.ecsdk.core.database;

import android.database.Cursor;

/**
 * Checks the database's schema version (PRAGMA user_version): a new database gets this one; a
 * database written by a newer schema is refused.
 */
final class VersionChecker {
    static final int VERSION = 1;

    static boolean checkVersion(DatabaseWrapper db) {
        Cursor cursor = db.rawQuery("PRAGMA user_version");
        if (cursor == null) {
            return false;
        }
        int version;
        try {
            // An empty result counts as version 0, which means a new database.
            version = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
        if (version > VERSION) {
            return false;
        }
        // With VERSION at 1, only 0 reaches the write: 0 is stamped as 1, and 2 is refused above.
        // false also when the write fails.
        return version == VERSION || db.execSQL("PRAGMA user_version = " + VERSION);
    }
}
