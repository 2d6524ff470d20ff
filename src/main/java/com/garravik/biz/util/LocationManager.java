package com.garravik.biz.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.BDLocationListener;

/**
 * The app's location service, handed out by Application.getLocationManager(): one Baidu
 * LocationClient; each fix goes to the registered listeners on the main thread.
 */
public class LocationManager {

	private final Context context;

	private final LocationClient client;

	public LocationManager(Context context) {
		this.context = context;
		// Application keeps one manager, so the app has a single location client.
		this.client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	/** 开始定位 */
	public void start() {
		client.start();
	}

	/** 停止定位 */
	public void stop() {
		client.stop();
	}
}
