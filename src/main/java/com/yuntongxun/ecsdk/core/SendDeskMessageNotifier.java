/*
 * Holds one desk send result, its native code and its message, for a single run call.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

/**
 * Hands the sent message, its status already set, back to its listener on the UI thread.
 */
final class SendDeskMessageNotifier implements Runnable {
    final NativeMCMMessageServiceImpl impl;
    private final ECDeskManager.OnSendDeskMessageListener listener;
    private final int code;
    private final ECMessage message;

    SendDeskMessageNotifier(NativeMCMMessageServiceImpl impl,
                            ECDeskManager.OnSendDeskMessageListener listener, int code, ECMessage message) {
        this.impl = impl;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // ParamUtils.buildError turns the native code into the error; unlike the consultation
        // notifiers, this passes on the whole message, not just its recipient.
        listener.onSendMessageComplete(ParamUtils.buildError(code), message);
    }
}
