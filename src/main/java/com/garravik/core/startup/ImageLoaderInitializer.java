/*
 * Sets up the process-wide ImageLoader inside its readiness check, so each isReady call builds a
 * fresh configuration and calls init again.
 */
package com.garravik.core.startup;

import android.content.Context;

import com.garravik.core.dispatch.Condition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * This condition initializes the shared ImageLoader from the given options; both
 * checks always report true.
 */
public class ImageLoaderInitializer implements Condition {

	private Context context;
	private DisplayImageOptions config;

	public ImageLoaderInitializer(Context context, DisplayImageOptions config) {
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean isReady() {
		// The stored options become the default for display calls that pass none.
		ImageLoaderConfiguration.Builder imageConfig = new ImageLoaderConfiguration.Builder(context);
		imageConfig.defaultDisplayImageOptions(config);
		ImageLoader.getInstance().init(imageConfig.build());
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}
}
