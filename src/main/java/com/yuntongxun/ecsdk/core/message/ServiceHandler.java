/*
 * Runs the synchronizer's steps on its background looper, one message at a time, each after a 40
 * ms pause. INIT_VERSION creates version records, and SYNC requests a batch or queues COMPLETE
 * when none is left. SYNC_NOTIFY delivers cached records and then queues the next SYNC, so a sync
 * alternates between SYNC and SYNC_NOTIFY until requestSync returns false, and COMPLETE ends the
 * run.
 */
package com.yuntongxun.ecsdk.core.message;

import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.TAG;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.WHAT_COMPLETE;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.WHAT_INIT_VERSION;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.WHAT_SYNC;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgSynchronizer.WHAT_SYNC_NOTIFY;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yuntongxun.ecsdk.log.ECLog;

final class ServiceHandler extends Handler {
	final OfflineMsgSynchronizer synchronizer;
	
	public ServiceHandler(OfflineMsgSynchronizer synchronizer, Looper looper) {
	    super(looper);
	    this.synchronizer = synchronizer;
	}

	@Override
	public final void handleMessage(Message msg) {
	    try {
	        // An interrupt only cuts the pause short; the message is still handled.
	        Thread.sleep(40);
	        
	    } catch (InterruptedException exception) {
	    }
			
	    try {
	        int what = msg.what;
	        switch(what) {
	        case WHAT_INIT_VERSION: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_INIT_VERSION [" + what + "]");
	            synchronizer.createSyncVersion(msg.arg1);
	            return ;
	        }
			
	        case WHAT_SYNC: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_SYNC [" + what + "]");
	            if(!OfflineMsgSynchronizer.requestSync(synchronizer)) {
	                synchronizer.sendCompleteMessage();
	            }
	            return ;
	        }
			
	        case WHAT_SYNC_NOTIFY: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_SYNC_NOTIFY [" + what + "]");
	            synchronizer.notifySyncMsg(true);
	            synchronizer.sendSyncMessage();
	            return ;
	        }
				
	        case WHAT_COMPLETE: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_COMPLETE [" + what + "]");
	            synchronizer.onSyncComplete();
	            return ;
	        }
	        }
			
	    } catch(Exception e) {
	        // A failing step is printed and not rethrown, so the looper keeps handling later
	        // messages.
	        e.printStackTrace();
	    }
	}
	
}
