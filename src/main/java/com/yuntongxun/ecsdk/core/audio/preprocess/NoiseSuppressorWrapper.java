package com.yuntongxun.ecsdk.core.audio.preprocess;

import android.media.audiofx.NoiseSuppressor;

/**
 * The noise suppressor of a recorder's audio session.
 */
final class NoiseSuppressorWrapper {
    private NoiseSuppressor suppressor;

    void enable() {
        // Does nothing while no suppressor is set.
        if (suppressor != null) {
            suppressor.setEnabled(true);
        }
    }
}
