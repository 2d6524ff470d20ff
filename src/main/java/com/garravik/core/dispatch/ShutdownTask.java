/*
 * Tears down the owning dispatcher: releases it, stops its looper, drops pending work, marks
 * shutdown.
 */
package com.garravik.core.dispatch;

class ShutdownTask implements Runnable {

	final Dispatcher owner;

	ShutdownTask(Dispatcher owner) {
		this.owner = owner;
	}

	public void run() {
		owner.release();
		owner.looper.quit();
		owner.pending.clear();
		owner.shutdown = true;
	}
}
