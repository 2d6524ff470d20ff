package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECError: the status code of a request, 200 for success.
 */
public final class ECError {
    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
