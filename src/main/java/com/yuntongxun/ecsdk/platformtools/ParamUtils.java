/*
 * Small static helpers that turn null or unparsable input into defaults, read the uptime clock,
 * join ints into text and wrap an error code in an ECError.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.SystemClock;

import com.yuntongxun.ecsdk.ECError;

/**
 * Null-safe conversions of the SDK's parameters.
 */
public final class ParamUtils {

    public static String getString(String s) {
        return s == null ? "" : s;
    }

    /** def when s is null or not a number. */
    public static int getInt(String s, int def) {
        try {
            // The text is trimmed first, so getInt(" 42 ", 0) gives 42, while getInt("4x", 7)
            // falls through to the catch and gives 7.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getInt(Integer i) {
        return i == null ? 0 : i;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static long currentTicks() {
        // elapsedRealtime counts from boot, including deep sleep, and does not move when the wall
        // clock is set, so the difference of two calls measures time that has passed.
        return SystemClock.elapsedRealtime();
    }

    public static String join(int[] values, String separator) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator goes only between values: {1, 2, 3} with "," gives "1,2,3", and an
            // empty array gives "".
            if (i > 0) {
                b.append(separator);
            }
            b.append(values[i]);
        }
        return b.toString();
    }

    public static ECError buildError(int code) {
        return new ECError(code);
    }
}
