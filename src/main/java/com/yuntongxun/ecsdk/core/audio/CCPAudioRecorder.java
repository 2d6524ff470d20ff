package com.yuntongxun.ecsdk.core.audio;

import android.media.AudioRecord;

/**
 * The PCM recorder: reads from AudioRecord into buffer and keeps the peak sample.
 */
public final class CCPAudioRecorder {

    public interface DataCallback {
        void onDataRead(byte[] data, int length);
    }

    AudioRecord audioRecord;
    byte[] buffer;
    int sampleBits = 16;
    short maxAmplitude;
    DataCallback dataCallback;
    volatile RecordState state = RecordState.IDLE;

    /** A little-endian 16-bit sample. */
    static int bytesToShort(byte lo, byte hi) {
        // Masking lo stops sign extension; e.g. lo 0x34 and hi 0x12 give 0x1234 (4660), and hi
        // 0xFF gives a negative sample.
        return (short) ((lo & 0xff) | (hi << 8));
    }

    RecordState getState() {
        return state;
    }

    /** The peak since the last call. */
    int getMaxAmplitude() {
        // Reading resets the peak to 0, so two calls in a row return the peak and then 0.
        int peak = maxAmplitude;
        maxAmplitude = 0;
        return peak;
    }
}
