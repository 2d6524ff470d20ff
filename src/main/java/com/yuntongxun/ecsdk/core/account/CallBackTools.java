/*
 * Keeps a static map from serial-number strings to pending MessageRequest entries, so a later
 * reply can find the message and listener that started it. Every public method synchronizes on the
 * class object. removeRequest and peekRequest wait for an entry to appear, up to eleven 300 ms
 * waits, about 3.3 s in total. putRequest sends no notify, so a waiter sees a new entry only when
 * its current wait times out. clearRequests nulls the map, and the other methods recreate it
 * lazily.
 */
package com.yuntongxun.ecsdk.core.account;

import com.yuntongxun.ecsdk.log.ECLog;

import java.util.HashMap;
import java.util.Map;

public final class CallBackTools {
	private static Map requests = new HashMap();

	public static synchronized void clearRequests() {
		if (requests != null){
			requests.clear();
		}
		// After clearing, hasRequest reports false for every serial until putRequest creates a new
		// map.
		requests = null;
	}

	public static synchronized boolean hasRequest(String serialNumber) {
		return (requests != null && requests.containsKey(serialNumber));
	}

	public static synchronized boolean putRequest(String serialNumber,
			MessageRequest serviceCb) {
		if (requests == null) {
			requests = new HashMap();
		}
		// A repeated serial number replaces the earlier entry. The method returns true in every
		// case.
		requests.put(serialNumber, serviceCb);
		ECLog.verbose("ECSDK.CallBackTools", (new StringBuilder(
				"[putMessageRequestInner] serialNumber :")).append(
				serialNumber).append(" , after size :").append(requests.size())
				.toString());
		return true;
	}

	public static synchronized MessageRequest removeRequest(String serialNumber) {
		// wait, unlike sleep, lets putRequest and clearRequests run while this one waits
		for (int i = 0; i <= 10 && !hasRequest(serialNumber);) {
			try {
				CallBackTools.class.wait(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ECLog.debug("ECSDK.CallBackTools",
					(new StringBuilder("[getMessageRequestInner] retry: "))
							.append(++i).toString());
		}

		// clearRequests may have nulled the map during the waits, since wait releases the lock.
		// ensureMap is unsynchronized itself but is only reached from synchronized methods.
		ensureMap();
		MessageRequest serviceCb = (MessageRequest) requests
				.remove(serialNumber);
		// The result is null when the serial never appeared within the retries or was already
		// removed.
		if (serviceCb != null) {
			ECLog.verbose(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInner] serialNumber :")).append(
							serialNumber).append(" , serviceCb.listener:")
							.append(serviceCb.listener)
							.append(" , after size :").append(requests.size())
							.toString());
		} else {
			ECLog.error(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInner] error:serialNumber :"))
							.append(serialNumber).toString());
		}
		return serviceCb;
	}
	
	private static void ensureMap() {
		if (requests == null)
			requests = new HashMap();
	}
	
	/**
	 * Polls in the same way as removeRequest but leaves the entry in place, so later peeks or a
	 * final remove still find it.
	 */
	public static synchronized MessageRequest peekRequest(String serialNumber) {
		
		for (int i = 0; i <= 10 && !hasRequest(serialNumber);) {
			try {
				CallBackTools.class.wait(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ECLog.error(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInnerNotRemove] serialNumber: ")).append(
							serialNumber).append(" ,retry: ").append(++i).toString());
		}
		
		ensureMap();
		MessageRequest serviceCb = (MessageRequest) requests
				.get(serialNumber);
		if (serviceCb != null) {
			ECLog.verbose(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInnerNotRemove] serialNumber :")).append(
							serialNumber).append(" , serviceCb.listener:")
							.append(serviceCb.listener)
							.append(" , after size :").append(requests.size())
							.toString());
		} else {
			ECLog.error(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInnerNotRemove] error:serialNumber :"))
							.append(serialNumber).toString());
		}
		return serviceCb;
	}

}
