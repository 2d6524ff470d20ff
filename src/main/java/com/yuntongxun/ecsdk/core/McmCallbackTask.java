/*
 * Carries one native send callback for a desk message, so that it can be run later on another
 * thread.
 */
package com.yuntongxun.ecsdk.core;

/**
 * Runs a desk send callback on the worker thread.
 */
final class McmCallbackTask implements Runnable {
    private final NativeMCMMessageServiceImpl impl;
    private final int event;
    private final int code;
    private final String msgId;
    private final int serialNumber;

    McmCallbackTask(NativeMCMMessageServiceImpl impl, int event, int code, String msgId, int serialNumber) {
        this.impl = impl;
        this.event = event;
        this.code = code;
        this.msgId = msgId;
        this.serialNumber = serialNumber;
    }

    @Override
    public void run() {
        // Passes only the service, the result code and the serial number to the static handler.
        NativeMCMMessageServiceImpl.handleOnSendMcmMessageEvent(impl, code, serialNumber);
    }
}
