package com.garravik.core.util;

import com.garravik.core.app.Application;

/**
 * dp to pixels with the screen's density.
 */
public class DensityUtil {

	public static float dpToPx(float dp) {
		// For example, 16 dp at density 2.0 gives 32 px. The result is not rounded.
		return dp * Application.getContext().getResources().getDisplayMetrics().density;
	}
}
