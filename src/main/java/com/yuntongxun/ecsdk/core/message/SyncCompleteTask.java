package com.yuntongxun.ecsdk.core.message;

import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.TAG;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.log.ECLog;

/**
 * Posted to the UI thread; the listener is read at run time, so one removed meanwhile gets no
 * completion call.
 */
final class SyncCompleteTask implements Runnable {
	final OfflineMsgScrutator scrutator;

	SyncCompleteTask(OfflineMsgScrutator scrutator) {
	    this.scrutator = scrutator;
	}

	@Override
	public final void run() {
	    ECLog.debug(TAG, "[postSyncOfflineOK] sync offline msg ok.");
	    OnChatReceiveListener listener = scrutator.listenerHolder.getChatReceiveListener();
	    if(listener != null) {
	    	listener.onReceiveOfflineMessageCompletion();
	    }
	}
	
}
