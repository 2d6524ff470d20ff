package com.yuntongxun.ecsdk.core.audio;

/**
 * Owns a voice recording: its recorder, its listener and whether it ended by time-out.
 */
public final class AudioRecordManager {

    public interface OnRecordListener {
        void onAmplitudeChanged(double amplitude);

        void onRecordTimeout();

        void onRecordComplete();
    }

    OnRecordListener listener;
    CCPAudioRecorder recorder;
    /**
     * volatile, so a time-out set on one thread is seen by a thread reading it.
     */
    volatile boolean isTimeout;
}
