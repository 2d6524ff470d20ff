/*
 * Turns on the platform echo canceller for the audio session of the recorder it wraps.
 */
package com.yuntongxun.ecsdk.core.audio.preprocess;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;

/**
 * The echo canceller on a recorder's audio session.
 */
final class EchoCancelerWrapper {
    private final AudioRecord recorder;

    EchoCancelerWrapper(AudioRecord recorder) {
        this.recorder = recorder;
    }

    void enable() {
        AcousticEchoCanceler canceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
        // create returns null when the device has no echo canceller, and then nothing happens.
        if (canceler != null) {
            canceler.setEnabled(true);
        }
    }
}
