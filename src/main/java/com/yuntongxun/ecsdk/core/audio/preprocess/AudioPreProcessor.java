/*
 * Turns on platform echo cancellation for an AudioRecord when the device supports audio effects.
 * The enabled flag reports whether that happened. When effects are unsupported or the recorder is
 * null, init returns the current flag unchanged.
 */
package com.yuntongxun.ecsdk.core.audio.preprocess;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.SdkVersionUtil;

public final class AudioPreProcessor {
    private EchoCancelerWrapper echoCanceler = null;
    private GainControlWrapper gainControl = null;
    private NoiseSuppressorWrapper noiseSuppressor = null;
    /**
     * volatile makes the flag written by init visible to other threads.
     */
    private volatile boolean enabled = false;

    public final boolean init(AudioRecord recorder) {
        ECLog.verbose("ECSDK.AudioPreProcess", "[AudioPreProcess - init] The current SDK version number " + Build.VERSION.SDK_INT);
        if (SdkVersionUtil.isAudioEffectSupported()) {
            if (recorder == null) {
                ECLog.verbose("ECSDK.AudioPreProcess", "[AudioPreProcess - init] AudioRecord is " + recorder);
                return this.enabled;
            } else {
                this.echoCanceler = new EchoCancelerWrapper(recorder);
                // A new wrapper is built on every call. It is enabled only while the flag is still
                // false, so a second init does not enable echo cancellation again.
                if (this.echoCanceler != null && AcousticEchoCanceler.isAvailable() && !enabled) {
                    this.echoCanceler.enable();
                    this.enabled = true;
                }

                if (this.gainControl != null && AutomaticGainControl.isAvailable() && enabled) {
                    this.gainControl.enable();
                    this.enabled = true;
                }

                if (this.noiseSuppressor != null && NoiseSuppressor.isAvailable() && enabled) {
                    this.noiseSuppressor.enable();
                    this.enabled = true;
                }

                // This is true once echo cancellation has been enabled by this call or an earlier
                // one on the same object.
                return enabled;
            }
        } else {
            return enabled;
        }
    }
}
