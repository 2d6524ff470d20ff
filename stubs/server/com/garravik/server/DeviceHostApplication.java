package com.garravik.server;

import com.garravik.core.app.Application;

/**
 * Stand-in for the phone that hosts the app in tests and the start: the app's own Application,
 * on a device whose system binds the app's Bluetooth LE service (SensorDevice.install), as a
 * real phone does. Named in src/test/resources/robolectric.properties.
 */
public class DeviceHostApplication extends Application {

	@Override
	public void onCreate() {
		SensorDevice.install(this);
		super.onCreate();
	}
}
