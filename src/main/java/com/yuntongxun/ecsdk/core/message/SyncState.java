/*
 * Phases of an offline sync; INIT and COMPLETE mean idle.
 */
package com.yuntongxun.ecsdk.core.message;

public enum SyncState {
    INIT,
    CHECK,
    SYNCING,
    NOTIFY,
    COMPLETE
}
