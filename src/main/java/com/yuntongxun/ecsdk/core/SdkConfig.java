package com.yuntongxun.ecsdk.core;

/**
 * Settings of the running SDK.
 */
public final class SdkConfig {
    /** "ip:port" of the IM server, as the login config last set it. */
    public static String serverAddress;
}
