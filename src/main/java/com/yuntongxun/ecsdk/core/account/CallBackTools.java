package com.yuntongxun.ecsdk.core.account;

import com.yuntongxun.ecsdk.log.ECLog;

import java.util.HashMap;
import java.util.Map;

public final class CallBackTools {
	private static Map requests = new HashMap();

	public static void clearRequests() {
		if (requests != null){
			requests.clear();
		}
		requests = null;
	}

	public static boolean hasRequest(String serialNumber) {
		return (requests != null && requests.containsKey(serialNumber));
	}

	public static boolean putRequest(String serialNumber,
			MessageRequest serviceCb) {
		if (requests == null) {
			requests = new HashMap();
		}
		requests.put(serialNumber, serviceCb);
		ECLog.verbose("ECSDK.CallBackTools", (new StringBuilder(
				"[putMessageRequestInner] serialNumber :")).append(
				serialNumber).append(" , after size :").append(requests.size())
				.toString());
		return true;
	}

	public static MessageRequest removeRequest(String serialNumber) {
		ensureMap();
		for (int i = 0; i <= 10 && !hasRequest(serialNumber);) {
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ECLog.debug("ECSDK.CallBackTools",
					(new StringBuilder("[getMessageRequestInner] retry: "))
							.append(++i).toString());
		}

		MessageRequest serviceCb = (MessageRequest) requests
				.remove(serialNumber);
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
	
	public static MessageRequest peekRequest(String serialNumber) {
		
		ensureMap();
		for (int i = 0; i <= 10 && !hasRequest(serialNumber);) {
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ECLog.error(
					"ECSDK.CallBackTools",
					(new StringBuilder(
							"[getMessageRequestInnerNotRemove] serialNumber: ")).append(
							serialNumber).append(" ,retry: ").append(++i).toString());
		}
		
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
