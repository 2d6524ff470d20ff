package com.yuntongxun.ecsdk.core;

/**
 * The kinds of customer-service (desk) requests, by the value the native layer takes.
 */
public enum McmMessageType {
    START_CONSULTATION(1),
    SEND_MESSAGE(2),
    FINISH_CONSULTATION(3);

    private final int value;

    McmMessageType(int value) {
        this.value = value;
    }

    /**
     * The native layer reads this number, not the ordinal, so each constant's value must stay as
     * it is.
     */
    public int value() {
        return value;
    }
}
