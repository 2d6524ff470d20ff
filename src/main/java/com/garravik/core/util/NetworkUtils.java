/*
 * Small checks on the device and the app, made through system services: whether a network is
 * connected, the manifest version code, whether the app's process is in the foreground, and
 * posting one notification that opens an intent when tapped. Each method stands alone and gets its
 * service from the given context.
 */
package com.garravik.core.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garravik.core.resource.ResourceIds;

import java.util.List;

/**
 * Network state, app version, foreground check and the push notification.
 */
public class NetworkUtils {

	private static final String CHANNEL_ID = "push";

	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** The manifest's versionCode, 0 when the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (Object o : processes) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) o;
			// The process is found by a name equal to the package name, so only the app's main
			// process is checked, and the first match decides.
			if (context.getPackageName().equals(info.processName)) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** Shows a notification whose tap starts the given intent. */
	public static void showNotification(Context context, Intent intent, String title) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Needs API 26 or later; creating the channel again with the same id on each call does not
		// add a second channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getPackageName(),
				NotificationManager.IMPORTANCE_DEFAULT));
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with those of the latest intent.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Integer icon = ResourceIds.getDrawableId("icon");
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon != null ? icon.intValue() : android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
		// Every call uses id 0, so a new notification replaces the one still shown.
		manager.notify(0, notification);
	}
}
