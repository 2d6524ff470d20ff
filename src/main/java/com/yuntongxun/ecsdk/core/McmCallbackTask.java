package com.yuntongxun.ecsdk.core;

/**
 * Runs a desk send callback on the worker thread: reason is the status code, createTime the
 * serial number.
 */
final class McmCallbackTask implements Runnable {
    private final NativeMCMMessageServiceImpl impl;
    private final int msgState;
    private final int reason;
    private final String msgId;
    private final int createTime;

    McmCallbackTask(NativeMCMMessageServiceImpl impl, int msgState, int reason, String msgId, int createTime) {
        this.impl = impl;
        this.msgState = msgState;
        this.reason = reason;
        this.msgId = msgId;
        this.createTime = createTime;
    }

    @Override
    public void run() {
        NativeMCMMessageServiceImpl.handleOnSendMcmMessageEvent(impl, reason, createTime);
    }
}
