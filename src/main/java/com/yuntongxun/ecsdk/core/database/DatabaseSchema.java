package com.yuntongxun.ecsdk.core.database;

/**
 * The SQL that creates one storage's tables; it runs at every initDb.
 */
public interface DatabaseSchema {
    /**
     * The statements run at every initDb, so each must succeed when its tables already exist.
     */
    String[] getSchemaSql();
}
