package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeMCMMessageServiceImpl;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the IM SDK's native customer-service (desk) layer (nothing is loaded). Each send
 * gets a serial number back at once; the answer follows on another thread through
 * onMCMMessageServiceCallback: 200 when the receiver is one of the agents a run gave it, 404
 * otherwise.
 */
public final class IMCMMessageNative {
    private static final Set<String> agents = new HashSet<String>();
    private static NativeMCMMessageServiceImpl callback;
    private static int serial;

    /** The receiver of send results, as the SDK registers it at login. */
    public static void setCallback(NativeMCMMessageServiceImpl impl) {
        callback = impl;
    }

    public static void addAgent(String agent) {
        agents.add(agent);
    }

    public static void reset() {
        agents.clear();
        callback = null;
    }

    public static synchronized String sendMCMMessage(final int type, String to, String content) {
        final int serialNumber = ++serial;
        final int code = agents.contains(to) ? 200 : 404;
        final NativeMCMMessageServiceImpl impl = callback;
        if (impl != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    impl.onMCMMessageServiceCallback(type, "mcm-" + serialNumber, code, serialNumber);
                }
            }, "IMCMMessageNative").start();
        }
        return String.valueOf(serialNumber);
    }
}
