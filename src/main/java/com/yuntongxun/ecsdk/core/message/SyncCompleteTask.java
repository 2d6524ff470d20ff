/*
 * Posted to the UI thread by onSyncComplete; tells the listener that offline delivery has
 * finished, if a listener is set when the task runs.
 */
package com.yuntongxun.ecsdk.core.message;

import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.TAG;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.log.ECLog;

final class SyncCompleteTask implements Runnable {
	final OfflineMsgSynchronizer synchronizer;

	SyncCompleteTask(OfflineMsgSynchronizer synchronizer) {
	    this.synchronizer = synchronizer;
	}

	@Override
	public final void run() {
	    ECLog.debug(TAG, "[postSyncOfflineOK] sync offline msg ok.");
	    OnChatReceiveListener listener = synchronizer.listenerHolder.getChatReceiveListener();
	    if(listener != null) {
	    	listener.onReceiveOfflineMessageCompletion();
	    }
	}
	
}
