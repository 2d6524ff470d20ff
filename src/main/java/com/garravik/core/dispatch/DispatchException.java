package com.garravik.core.dispatch;

/**
 * dispatcher exception
 *
 */
public class DispatchException extends RuntimeException {

	/**
	 * custom Dispatcher exception
	 */
	public DispatchException(String msg) {
		// Unchecked, so callers need not declare or catch it.
		super(msg);
	}
}
