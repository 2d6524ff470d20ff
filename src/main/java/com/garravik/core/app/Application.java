package com.garravik.core.app;

import android.content.Context;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.util.LocationManager;
import com.garravik.core.dispatch.Condition;
import com.garravik.core.dispatch.Dispatcher;
import com.garravik.core.dispatch.InitPhase;
import com.garravik.core.dispatch.StateListener;
import com.garravik.core.startup.ImageLoaderInitializer;
import com.garravik.core.startup.PushServiceStarter;
import com.garravik.core.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The app's Application (the manifest names it): hands out itself as the app context, runs the
 * startup conditions and keeps the location service.
 */
public class Application extends android.app.Application implements StateListener {

	/**
	 * Set in onCreate, so getInstance and getContext return null for code that runs earlier, such
	 * as a ContentProvider's onCreate.
	 */
	private static Application instance;
	private static LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Application getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Synchronized so two threads cannot make two managers; it must not be called before onCreate,
	 * since the manager takes the instance.
	 */
	public static synchronized LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new LocationManager(instance);
		}
		return locationManager;
	}

	/**
	 * Loads the saved member, sets up the image loader and starts the push service through the
	 * startup dispatcher.
	 */
	public void initialize() {
		AppConfig.currentMember = AppConfig.loadMember();
		// Every image shown with these defaults is cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		Dispatcher.getInstance().dispatch(new ImageLoaderInitializer(this, options), this);
		Dispatcher.getInstance().dispatch(new PushServiceStarter(this), this);
	}

	@Override
	public void onPhaseChanged(Condition state, InitPhase phase) {
		// Each startup condition logs its phase changes under the "Dispatcher" tag.
		Logger.d("Dispatcher", state.getClass().getSimpleName() + " " + phase);
	}
}
