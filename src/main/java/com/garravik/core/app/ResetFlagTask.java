/*
 * Timer task that clears the given StubActivity's timerActive flag when it runs.
 */
package com.garravik.core.app;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {

	final StubActivity owner;

	ResetFlagTask(StubActivity activity) {
		super();
		owner = activity;
	}

	public void run() {
		owner.timerActive = false;
	}
}
