package com.garravik.core.dispatch;

/**
 * state change enum
 *
 */
public enum InitPhase {
	/**
	 * Dispatcher name
	 */
	DISPATCHER_NAME,
	/**
	 * end of pre-action
	 */
	PRE_INIT_DONE,
	/**
	 * end of post-action
	 */
	POST_INIT_DONE,
}
