/*
 * Supplies the SQL that creates the cachemsg table, keyed by version, where a row that leaves
 * status, notified or retryCount out starts them at 0.
 */
package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.database.DatabaseSchema;

/**
 * The offline message cache: one row per message version.
 */
public final class CacheMsgTableFactory implements DatabaseSchema {

    @Override
    public String[] getSchemaSql() {
        return new String[]{"CREATE TABLE IF NOT EXISTS cachemsg ( version INTEGER PRIMARY KEY, content TEXT,"
                + " status INT DEFAULT 0, notified INT DEFAULT 0, retryCount INT DEFAULT 0 )"};
    }
}
