/*
 * Carries one three-int event onto a pool thread and hands it, in list order, to each listener the
 * dispatcher holds when the task runs.
 */
package org.prinelix.wormhole.core;

import java.util.List;

class DispatchTask implements Runnable {
	final EventDispatcher dispatcher;
	private final int firstValue;
	private final int secondValue;
	private final int thirdValue;

	DispatchTask(EventDispatcher dispatcher, final int firstValue, final int secondValue,
			final int thirdValue) {
		this.dispatcher = dispatcher;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
	}

	@Override
	public void run() {
		// The cast is unchecked because the list is raw, so a non-listener element fails here.
		for (IntEventListener listener : (List<IntEventListener>) dispatcher.listeners) {
			listener.onEvent(firstValue, secondValue, thirdValue);
		}
	}
}
