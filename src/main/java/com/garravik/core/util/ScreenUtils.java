/*
 * Reads the display width in pixels, and the push server's host and port from string resources,
 * through the application context.
 */
package com.garravik.core.util;

import com.garravik.core.app.Application;
import com.garravik.core.resource.ResourceIds;

/**
 * Screen size, and the push server's address from the WHP_Server/WHP_Port settings.
 */
public class ScreenUtils {

	public static int getScreenWidth() {
		return Application.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static String getServerHost() {
		// The resource must exist, since a null id fails on intValue.
		return Application.getContext().getString(ResourceIds.getStringId("WHP_Server").intValue());
	}

	public static String getServerPort() {
		return Application.getContext().getString(ResourceIds.getStringId("WHP_Port").intValue());
	}
}
