package com.garravik.core.util;

import android.util.Log;

/**
 * Turns a log message, and a throwable with its stack, into one line of text.
 */
public class LogFormatter {

	public static String format(Object message) {
		return String.valueOf(message);
	}

	public static String format(Object message, Throwable t) {
		// A null message prints as "null". ("x", e) gives x, a newline, then e's stack.
		return t == null ? format(message) : format(message) + "\n" + Log.getStackTraceString(t);
	}
}
