/*
 * Callback contract for server message versions, pushed messages, offline-sync results and the
 * chat listener; destroy tears it down.
 */
package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

public interface MessageDispatcher {
    void destroy();

    void setServerMsgVersion(int serverVersion, int baseVersion);

    void onSyncMessageResult(int status, String msg);

    void onReceive(int serialNumber, String msg, int version);

    void setChatReceiveListener(OnChatReceiveListener listener);
}
