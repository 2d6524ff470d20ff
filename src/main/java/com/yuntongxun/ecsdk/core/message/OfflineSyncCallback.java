package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.core.PushMessage;

/**
 * The offline sync behind MessageVersionFilter.
 */
public interface OfflineSyncCallback {

    /** A version announced while a gap is open: queued for sync. */
    void initVersion(int serverVersion);

    /** The server's version at login, which starts the sync. */
    void setVersion(int serverVersion, int baseVersion);

    /** The native answer to a sync request. */
    void onSyncOfflineMsg(int what, String result);

    /** A pushed message that arrived while a gap is open: cached until the gap is filled. */
    void setPushMsgNotifyDelay(PushMessage msg);

    boolean isSyncing();

    boolean hasNoListener();

    void release();
}
