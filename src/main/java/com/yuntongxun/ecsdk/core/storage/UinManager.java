package com.yuntongxun.ecsdk.core.storage;

/**
 * The uin of the account that is logged in; 0 when none is.
 */
public final class UinManager {
    private static final UinManager instance = new UinManager();
    /**
     * volatile, so a uin set on one thread is seen by readers on others.
     */
    private volatile int uin;

    public static UinManager getInstance() {
        return instance;
    }

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }
}
