/*
 * Holds one process-wide unbounded blocking queue of ProductMessage items, created lazily on the
 * first getInstance call. Only enqueue is public; the queue field itself is package-visible. Each
 * put is logged with its type, and data items also log their payload length.
 */
package com.yuntongxun.ecsdk.core.audio;

import com.yuntongxun.ecsdk.log.ECLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class RecordQueue {
	private static RecordQueue instance = null;

	public static RecordQueue getInstance() {
		if (instance == null) {
			instance = new RecordQueue();
		}
		return instance;
	}

	BlockingQueue queue = new LinkedBlockingQueue();

	public final void enqueue(ProductMessage productmessage) {
		try {
			// A LinkedBlockingQueue with no capacity never blocks for space. If the thread is
			// interrupted, the exception is printed and the item is not queued.
			queue.put(productmessage);
			// Data items are logged with payload.length, so a ProductData message needs a non-null
			// payload.
			if (productmessage.type == ProductType.ProductData)
				ECLog.debug("ECSDK.RecordBlockingQueue",
						(new StringBuilder("put type:")).append(
								productmessage.type).append(";data length:")
								.append(productmessage.payload.length)
								.toString());
			else
				ECLog.debug(
						"ECSDK.RecordBlockingQueue",
						(new StringBuilder("put type:")).append(
								productmessage.type).toString());
			return;
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}
}
