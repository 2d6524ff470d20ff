package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

/**
 * Hands one message to the chat listener on the UI thread.
 */
final class MsgStatusCbk implements Runnable {
    final OfflineMsgScrutator scrutator;
    private final ECMessage message;
    private final OnChatReceiveListener listener;

    MsgStatusCbk(OfflineMsgScrutator scrutator, ECMessage message, OnChatReceiveListener listener) {
        this.scrutator = scrutator;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.OnReceivedMessage(message);
    }
}
