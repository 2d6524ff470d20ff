package com.garravik.core.util;

import com.garravik.core.app.ActivityStack;

/**
 * Whether the app still has a live activity.
 */
public class AppState {

	public static boolean isActive() {
		// False between the last onDestroy and the next onCreate.
		return ActivityStack.getInstance().count() > 0;
	}
}
