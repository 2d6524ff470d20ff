/*
 * Each of the five level methods builds its text with format, then passes the tag and text to the
 * android.util.Log call of the same level.
 */
package com.yuntongxun.ecsdk.log;

import android.util.Log;

/**
 * The SDK's log: a message with arguments is formatted with String.format first.
 */
public final class ECLog {

    private static String format(String msg, Object... args) {
        // Without arguments the message is used as is, so a "%" in it needs no escaping and a null
        // message logs "null". With arguments, format("%d rows", 3) gives "3 rows".
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public static void verbose(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
