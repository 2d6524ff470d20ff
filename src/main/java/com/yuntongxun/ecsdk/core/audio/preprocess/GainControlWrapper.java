package com.yuntongxun.ecsdk.core.audio.preprocess;

import android.media.audiofx.AutomaticGainControl;

/**
 * The automatic gain control of a recorder's audio session.
 */
final class GainControlWrapper {
    private AutomaticGainControl control;

    void enable() {
        // Does nothing while no control is set.
        if (control != null) {
            control.setEnabled(true);
        }
    }
}
