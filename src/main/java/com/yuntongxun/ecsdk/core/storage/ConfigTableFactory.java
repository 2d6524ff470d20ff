package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.database.DatabaseSchema;

/**
 * The account's settings table: one typed value per id.
 */
public final class ConfigTableFactory implements DatabaseSchema {

    @Override
    public String[] getSchemaSql() {
        // id is the key, so a second put for the same id replaces its row.
        return new String[]{"CREATE TABLE IF NOT EXISTS userinfo ( id INTEGER PRIMARY KEY, type INT, value TEXT )"};
    }
}
