package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

/**
 * Receives server message events tagged with a serial number identifying the event kind.
 */
public interface MessageDispatcher {
    void destroy();

    void setServerMsgVersion(int serialNumber, int version);

    void onSyncMessageResult(int serialNumber, String msg);

    void onReceive(int serialNumber, String msg, int type);

    void setChatReceiveListener(OnChatReceiveListener listener);
}
