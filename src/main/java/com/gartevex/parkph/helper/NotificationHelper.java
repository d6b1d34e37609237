/*
 * Posts and removes notifications through the NotificationManager from SystemUtils, keyed by an
 * int id, so posting again with the same id replaces the shown notification and cancelNotification
 * with that id removes it.
 */
package com.gartevex.parkph.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.gartevex.parkph.utils.SystemUtils;

public class NotificationHelper {

    public static void cancelNotification(int id) {
        NotificationManager notificationManager = SystemUtils.getNotificationManager();
        notificationManager.cancel(id);
    }

    public static void displayNotification(Context context,
                                           String title,
                                           String message,
                                           PendingIntent pendingIntent,
                                           int notificationIconId,
                                           int id) {
        NotificationManager notificationManager = SystemUtils.getNotificationManager();
        // BigTextStyle lets the full message show when the notification is expanded instead of one
        // cut-off line; DEFAULT_ALL applies the default sound, vibration and lights; tapping fires
        // the given PendingIntent.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(notificationIconId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        notificationManager.notify(id, notification);
    }

}
