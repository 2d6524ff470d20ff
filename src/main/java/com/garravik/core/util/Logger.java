/*
 * Writes messages to Android's log at debug, info, warning, error and verbose level, and d and
 * debug make the same call.
 */
package com.garravik.core.util;

import android.util.Log;

/**
 * Log output under a tag.
 */
public class Logger {

	public static void d(String tag, String msg) {
		// String.valueOf writes a null message as the text null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
