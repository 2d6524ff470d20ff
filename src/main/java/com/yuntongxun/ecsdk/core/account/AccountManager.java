package com.yuntongxun.ecsdk.core.account;

import com.yuntongxun.ecsdk.core.storage.StoragePaths;
import com.yuntongxun.ecsdk.core.storage.UinManager;

/**
 * Holds the storage of the account that is logged in (UinManager's uin).
 */
public final class AccountManager {
    private static AccountStorage storage;

    /** Switches the storage to the current uin first, when one is set. */
    public static synchronized AccountStorage getAccountStorage() {
        // Created once, at whatever base path is set at the first call.
        if (storage == null) {
            storage = new AccountStorage(StoragePaths.basePath);
        }
        int uin = UinManager.getInstance().getUin();
        // A uin of 0 means no account is logged in; the storage is then returned without
        // initAccount.
        if (uin != 0) {
            storage.initAccount(uin);
        }
        return storage;
    }
}
