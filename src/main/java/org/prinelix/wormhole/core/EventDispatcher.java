/*
 * Fans one three-int event out to many listeners without blocking the caller: onEvent wraps the
 * values in a DispatchTask and queues it on a shared pool. Adding, removing or clearing listeners
 * affects every task that has not yet run.
 */
package org.prinelix.wormhole.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Integer型事件分发者，用于管理所有关于Integer型相关的事件监听者
 */
public class EventDispatcher implements IntEventListener {
	/**
	 * Static, so all dispatchers share ten threads, and extra tasks wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(10);
	List listeners = new ArrayList();

	/**
	 * 清空所有当前侦听者
	 */
	public void clearListeners() {
		listeners.clear();
	}

	@Override
	public void onEvent(final int firstValue, final int secondValue, final int thirdValue) {
		executor.execute(new DispatchTask(this, firstValue, secondValue, thirdValue));
	}

	/**
	 * 添加IntEventListener监听者
	 * 
	 * @param listener
	 *            IntEventListener监听者
	 */
	public void addListener(IntEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * 移除IntEventListener监听者
	 * 
	 * @param listener
	 *            IntEventListener监听者
	 */
	public void removeListener(IntEventListener listener) {
		listeners.remove(listener);
	}
}
