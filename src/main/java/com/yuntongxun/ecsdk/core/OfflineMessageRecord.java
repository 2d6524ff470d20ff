package com.yuntongxun.ecsdk.core;

/**
 * One row of the offline message cache: a version and, once fetched, its push JSON.
 */
public final class OfflineMessageRecord {
    public int version;
    /** The push JSON; null while not yet fetched. */
    public String content;
    /** 1 once the version needs no more fetching. */
    public int status;
    /**
     * Raised for each sync request; requestSync skips the record once this exceeds 3.
     */
    public int retryCount;
}
