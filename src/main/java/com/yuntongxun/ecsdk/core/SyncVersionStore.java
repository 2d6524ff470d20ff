/*
 * A single shared holder of one int, read and written from any thread.
 */
package com.yuntongxun.ecsdk.core;

/**
 * The highest message version delivered so far.
 */
public final class SyncVersionStore {
    private static final SyncVersionStore instance = new SyncVersionStore();
    /**
     * setVersion does not compare, so a lower value replaces a higher one.
     */
    private volatile int version;

    public static SyncVersionStore getInstance() {
        return instance;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
