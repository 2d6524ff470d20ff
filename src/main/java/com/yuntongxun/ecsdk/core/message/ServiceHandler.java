package com.yuntongxun.ecsdk.core.message;

import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.TAG;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.WHAT_COMPLETE;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.WHAT_INIT_VERSION;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.WHAT_SYNC;
import static com.yuntongxun.ecsdk.core.message.OfflineMsgScrutator.WHAT_SYNC_NOTIFY;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yuntongxun.ecsdk.log.ECLog;

final class ServiceHandler extends Handler {
	final OfflineMsgScrutator scrutator;
	
	public ServiceHandler(OfflineMsgScrutator scrutator, Looper looper) {
	    super(looper);
	    this.scrutator = scrutator;
	}

	@Override
	public final void handleMessage(Message msg) {
	    // Each message waits 40 ms before it is handled, spacing out the sync loop.
	    try {
	        Thread.sleep(40);
	        
	    } catch (InterruptedException exception) {
	    }
			
	    try {
	        int what = msg.what;
	        switch(what) {
	        case WHAT_INIT_VERSION: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_INIT_VERSION [" + what + "]");
	            scrutator.createSyncVersion(msg.arg1);
	            return ;
	        }
			
	        case WHAT_SYNC: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_SYNC [" + what + "]");
	            if(!OfflineMsgScrutator.requestSync(scrutator)) {
	                scrutator.sendCompleteMessage();
	            }
	            return ;
	        }
			
	        // Notify then sync again; this loop ends only when requestSync finds no unsynced rows
	        // and sends WHAT_COMPLETE.
	        case WHAT_SYNC_NOTIFY: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_SYNC_NOTIFY [" + what + "]");
	            scrutator.notifySyncMsg(true);
	            scrutator.sendSyncMessage();
	            return ;
	        }
				
	        case WHAT_COMPLETE: {
	            ECLog.debug(TAG, "[handleMessage]What: WHAT_COMPLETE [" + what + "]");
	            scrutator.onSyncComplete();
	            return ;
	        }
	        }
			
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	
}
