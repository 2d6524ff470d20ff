/*
 * prepare marks a start time on the calling thread, and a later record on the same thread logs the
 * elapsed time.
 */
package com.yuntongxun.ecsdk.core.database;

import android.database.Cursor;

import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

/**
 * Logs how long each database call took, from prepare to record.
 */
final class DbTracker {
    /**
     * ThreadLocal keeps each thread's start time apart.
     */
    private static final ThreadLocal<Long> start = new ThreadLocal<Long>();

    static void prepare() {
        start.set(ParamUtils.currentTicks());
    }

    static void record(String sql, Cursor cursor, int ticket) {
        Long begin = start.get();
        // Without an earlier prepare the time logs as 0, and a null cursor logs its rows as -1.
        long took = begin == null ? 0 : ParamUtils.currentTicks() - begin;
        ECLog.verbose("ECSDK.DbTracker", "%s took %d ms, rows %d, ticket %d", sql, took,
                cursor == null ? -1 : cursor.getCount(), ticket);
    }
}
