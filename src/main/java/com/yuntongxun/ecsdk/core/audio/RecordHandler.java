/*
 * Runs on the thread of its Looper and acts on three message codes from AudioRecordManager. Code 1
 * only logs, code 2 polls the recorder's amplitude, and code 3 reports a timeout or a completed
 * recording to the manager's listener.
 */
package com.yuntongxun.ecsdk.core.audio;

import android.os.Handler;
import android.os.Message;

import com.yuntongxun.ecsdk.log.ECLog;

final class RecordHandler extends Handler {
	RecordHandler(AudioRecordManager audiorecordmanager){
		super();
		manager = audiorecordmanager;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			ECLog.debug("ECSDK.AudioRecordManager", "init record.");
			if (manager.listener != null) {
			}
		} else if (message.what == 2) {
			if (manager.recorder != null && manager.recorder.getState() == RecordState.RECORDING) {
				// The value is the recorder's peak divided by 100 before it goes to the listener.
				double amplitude = manager.recorder.getMaxAmplitude() / 100;
				if (manager.listener != null) {
					ECLog.debug("ECSDK.AudioRecordManager", "amplitude: " + amplitude);
					manager.listener.onAmplitudeChanged(amplitude);
				}
				// Polling reschedules itself only while the recorder is RECORDING, so it stops
				// once recording ends or the recorder is gone.
				sendEmptyMessageDelayed(2, 200L);
			}
		} else if (message.what == 3 && manager.listener != null)
			if (manager.isTimeout) {
                ECLog.debug("ECSDK.AudioRecordManager", "timeout: 60000");
                manager.listener.onRecordTimeout();
                // The timeout path returns early and skips super.handleMessage.
                return;
			} else {
				ECLog.debug("ECSDK.AudioRecordManager", "record complete");
                manager.listener.onRecordComplete();
			}
		super.handleMessage(message);
	}
	
	final AudioRecordManager manager;
}
