package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public entry point (com.yuntongxun.ecsdk.ECDevice). There is no IM
 * cloud here, so logout only confirms to its listener.
 */
public final class ECDevice {

    public interface OnLogoutListener {
        void onLogout();
    }

    public static void logout(OnLogoutListener listener) {
        if (listener != null) {
            listener.onLogout();
        }
    }
}
