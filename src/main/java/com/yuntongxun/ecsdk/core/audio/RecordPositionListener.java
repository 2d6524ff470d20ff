/*
 * Listens for AudioRecord's periodic notifications and reads the next chunk into the
 * CCPAudioRecorder's shared buffer. It passes the bytes read to the recorder's data callback and
 * then raises the recorder's maxAmplitude to the largest sample found. Samples are scanned as byte
 * pairs or as single bytes, depending on sampleBits.
 */
package com.yuntongxun.ecsdk.core.audio;

import android.media.AudioRecord;

import com.yuntongxun.ecsdk.log.ECLog;

final class RecordPositionListener implements  AudioRecord.OnRecordPositionUpdateListener {
	RecordPositionListener(CCPAudioRecorder ccpaudiorecorder){
		super();
		recorder = ccpaudiorecorder;
	}

	public final void onMarkerReached(AudioRecord audiorecord) {
	}

	public final void onPeriodicNotification(AudioRecord audiorecord) {
		int i = recorder.audioRecord.read(recorder.buffer, 0, recorder.buffer.length);
        ECLog.debug("ECSDK.CCPAudioRecorder",
                "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName());
        ECLog.error("ECSDK.CCPAudioRecorder", (new StringBuilder("read len :")).append(i)
                .toString());
		// A read of zero or a negative error code skips both the callback and the peak update.
		if (i > 0) {
            // The peak update sits inside this check, so maxAmplitude stays unchanged when no
            // dataCallback is set.
            if (recorder.dataCallback != null) {
                recorder.dataCallback.onDataRead(recorder.buffer, i);
                int tmp = 0;
                if (recorder.sampleBits == 16) {
                    // 16-bit samples: combine each byte pair into one sample
                    for (; tmp < recorder.buffer.length / 2; tmp++) {
                        // The bytes at 2*tmp and 2*tmp+1 form one sample; for example, a 4-byte
                        // buffer yields two samples. The scan runs over the whole buffer length,
                        // not just the i bytes read.
                        int j = CCPAudioRecorder.bytesToShort(recorder.buffer[tmp * 2], recorder.buffer[tmp * 2 + 1]);
                        if (j > recorder.maxAmplitude)
                            recorder.maxAmplitude = (short) j;
                    }
                } else {
                    for (; tmp < recorder.buffer.length; tmp++) {
                        if (recorder.buffer[tmp] > recorder.maxAmplitude)
                            recorder.maxAmplitude = recorder.buffer[tmp];
                    }
                }
            }
		}
	}

    private final CCPAudioRecorder recorder;
}
