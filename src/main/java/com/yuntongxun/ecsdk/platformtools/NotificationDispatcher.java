/*
 * Builds a status bar notification with the system chat icon, the given title and text, dismissed
 * on tap, and posts it under the caller's id. dispatch uses the sender as the title and the
 * message type as the id. Because the id is reused, a new message of one type replaces that type's
 * earlier notification instead of adding another.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Shows messages that no listener takes as status bar notifications. Without a context it does
 * nothing.
 */
public final class NotificationDispatcher {
    private static final String CHANNEL = "ecsdk";
    private static final NotificationDispatcher instance = new NotificationDispatcher();

    public static NotificationDispatcher getInstance() {
        return instance;
    }

    public void showNotification(Context context, String title, String content, int notifyId) {
        // A null context returns before any system service is looked up, so no notification is
        // shown.
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification must name a channel. Creating the same "ecsdk" channel on
            // every call is allowed, and the existing channel stays as it is.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        nm.notify(notifyId, builder.getNotification());
    }

    /** A message from fromAccount, one notification per message type. */
    public void dispatch(Context context, String content, String fromAccount, int viewType) {
        showNotification(context, fromAccount, content, viewType);
    }
}
