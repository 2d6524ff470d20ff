package com.yuntongxun.ecsdk;

import java.util.List;

/**
 * Stand-in for the IM SDK's public OnChatReceiveListener, which the app sets to receive live and
 * offline messages.
 */
public interface OnChatReceiveListener {

    void OnReceivedMessage(ECMessage message);

    void onOfflineMessageCount(int count);

    /** How many offline messages to fetch; -1 for all. */
    int onGetOfflineMessage();

    void onReceiveOfflineMessage(List<ECMessage> messages);

    void onReceiveOfflineMessageCompletion();
}
