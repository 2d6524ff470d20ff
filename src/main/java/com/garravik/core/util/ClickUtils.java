package com.garravik.core.util;

/**
 * Tells a second tap within half a second from a real one.
 */
public class ClickUtils {

	private static long lastClickTime;

	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call moves the mark. Taps at 0, 400 and 800 ms give false, true, true.
		boolean fast = now - lastClickTime < 500L;
		lastClickTime = now;
		return fast;
	}

	public static boolean isFastDoubleClick() {
		return isFastClick();
	}
}
