package com.garravik.core.startup;

import android.content.Context;

import com.garravik.image.loader.ImageConfigBuilder;
import com.garravik.image.loader.ImageLoader;
import com.garravik.image.loader.ImageOptions;
import com.garravik.core.dispatch.Condition;

/**
 * Despite its name, this condition initializes the shared ImageLoader from the given options; both
 * checks always report true.
 */
public class PushInitializer implements Condition {

	private Context context;
	private ImageOptions config;

	public PushInitializer(Context context, ImageOptions config) {
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean isReady() {
		ImageConfigBuilder imageConfig = new ImageConfigBuilder(context);
		// Defaults are applied first so the options set next can override them.
		imageConfig.applyDefaults();
		imageConfig.setOptions(config);
		ImageLoader.getInstance().init(imageConfig.build());
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}
}
