/*
 * Starts PushNotificationService through the stored context inside its readiness check, so every
 * isReady call sends another startService request; both checks return true.
 */
package com.garravik.core.startup;

import android.content.Context;
import android.content.Intent;

import com.garravik.core.dispatch.Condition;
import com.garravik.core.push.PushNotificationService;

public class PushServiceStarter implements Condition {

	private Context context;
	public PushServiceStarter(Context context) {
		this.context = context;
	}

	private void startPushService() {
		Intent intent = new Intent(context, PushNotificationService.class);
		context.startService(intent);
	}

	@Override
	public boolean isReady() {
		startPushService();
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}
}
