/*
 * The recorder's two states: idle, or recording.
 */
package com.yuntongxun.ecsdk.core.audio;

public enum RecordState {
    IDLE,
    RECORDING
}
