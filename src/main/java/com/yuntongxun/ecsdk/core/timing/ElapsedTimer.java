/*
 * Measures wall-clock milliseconds since construction, so system clock changes shift the result.
 */
package com.yuntongxun.ecsdk.core.timing;

public final class ElapsedTimer {

	private long startTime = System.currentTimeMillis();

	/**
	 * @return elapsed time in milliseconds
	 */
	public final long elapsedMillis() {
		return System.currentTimeMillis() - this.startTime;
	}
}
