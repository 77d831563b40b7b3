/*
 * Builds and posts a notification each time the broadcast arrives. On Android 8.0 and later it
 * first registers the "reminder" channel and builds on it; otherwise it uses the channel-less
 * builder.
 */
package com.example.main.renalactivityproject;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the daily reminder that BootReceiver's alarm sends; tapping it opens the app.
 */
public class AlarmNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every alarm leaves a single channel.
            manager.createNotificationChannel(new NotificationChannel("reminder",
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "reminder");
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; request code 0
        // with FLAG_UPDATE_CURRENT reuses one pending intent each time.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Welcome_screen.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        // The fixed id 1 means a new reminder replaces any earlier one still shown rather than
        // stacking beside it.
        manager.notify(1, builder.build());
    }
}
