package com.yuntongxun.ecsdk.core;

/**
 * The request id the native send returns: the serial number its callback will carry, or -1 when
 * the send was refused.
 */
public final class McmSendResult {
    public final int serialNumber;

    private McmSendResult(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Surrounding spaces are allowed, e.g. " 42 " gives 42; null, empty or non-numeric input gives
     * -1.
     */
    public static McmSendResult parse(String reqId) {
        try {
            return new McmSendResult(Integer.parseInt(reqId.trim()));
        } catch (Exception e) {
            return new McmSendResult(-1);
        }
    }
}
