/*
 * Posts and cancels ad notifications, using the ad's id, cast to int, both as notification id and
 * as the request code of its tap intent. On Android O and later a channel is created before
 * posting.
 */
package com.cylanex.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cylanex.manager.services.annotation.JAdvertise;

/** Notification ads: shown with the ad's id as notification id, tap opens the ad's intent. */
public class NotifiManager {

    public static final String CHANNEL_ID = "cylanex_ads";

    public static void showNotification(JAdvertise ad, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one that already exists does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = ad.getIntent(context, true);
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new android.app.Notification.Builder(context, CHANNEL_ID)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(ad.getTitle())
                .setContentText(ad.getExplain())
                .setOngoing(ad.getAdv_info().is_ongoing == 1)
                .setAutoCancel(true);
        // Without an intent the notification is posted with no tap action.
        if (intent != null)
            builder.setContentIntent(PendingIntent.getActivity(context, (int) ad.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The lower 32 bits of the ad id are the notification id; posting the same ad again
        // replaces its notification, and hideNotification cancels it with that same int.
        nm.notify((int) ad.getId(), builder.build());
    }

    public static void hideNotification(int id, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
