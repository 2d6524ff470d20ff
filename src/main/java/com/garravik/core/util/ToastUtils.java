package com.garravik.core.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, and the checks that an activity can still be touched.
 */
public class ToastUtils {

	public static void show(Context context, CharSequence text) {
		// A null context or null or empty text shows nothing.
		if (context != null && text != null && text.length() > 0) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}

	/** An activity that is neither finishing nor destroyed. */
	public static boolean isActivityValid(Activity activity) {
		// isDestroyed needs API 17.
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	public static boolean isActivityAlive(Activity activity) {
		return isActivityValid(activity);
	}
}
