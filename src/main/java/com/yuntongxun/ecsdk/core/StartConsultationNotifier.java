/*
 * Holds one start-consultation result, its native code and its message, for a single run call.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

/**
 * Tells the listener, on the UI thread, that the consultation with the message's agent started.
 */
final class StartConsultationNotifier implements Runnable {
    final NativeMCMMessageServiceImpl impl;
    private final ECDeskManager.OnStartConsultationListener listener;
    private final int code;
    private final ECMessage message;

    StartConsultationNotifier(NativeMCMMessageServiceImpl impl,
                              ECDeskManager.OnStartConsultationListener listener, int code, ECMessage message) {
        this.impl = impl;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // ParamUtils.buildError turns the native code into the listener's error; the agent passed
        // on is the message's recipient, getTo, so message must not be null.
        listener.onStartConsultation(ParamUtils.buildError(code), message.getTo());
    }
}
