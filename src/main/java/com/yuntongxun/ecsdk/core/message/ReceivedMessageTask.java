/*
 * Wraps one message and the listener that should receive it, so the pair can be posted and run
 * later.
 */
package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

/**
 * Hands one message to the chat listener on the UI thread.
 */
final class ReceivedMessageTask implements Runnable {
    final OfflineMsgSynchronizer synchronizer;
    private final ECMessage message;
    private final OnChatReceiveListener listener;

    ReceivedMessageTask(OfflineMsgSynchronizer synchronizer, ECMessage message, OnChatReceiveListener listener) {
        this.synchronizer = synchronizer;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Calls the listener directly, so listener must not be null.
        listener.OnReceivedMessage(message);
    }
}
