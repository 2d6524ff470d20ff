package com.garravik.core.dispatch;

/**
 * State held by the dispatcher for an action
 *
 */
public interface Condition {

	/**
	 * state prepare
	 */
	public boolean isReady();

	/**
	 * determine if the action needs to be a pending state
	 */
	public boolean isPending();
}
