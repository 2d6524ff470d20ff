package com.yuntongxun.ecsdk.platformtools;

import android.os.Build;

/**
 * Feature checks by the device's API level.
 */
public final class SdkVersionUtil {

    /** Audio effects (echo canceller and the like) came with API 16. */
    public static boolean isAudioEffectSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
