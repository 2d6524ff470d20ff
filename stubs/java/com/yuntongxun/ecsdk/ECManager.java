package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECManager: the base listener that every manager callback
 * extends.
 */
public interface ECManager {

    interface OnBaseListener {
        void onComplete(ECError error);
    }
}
