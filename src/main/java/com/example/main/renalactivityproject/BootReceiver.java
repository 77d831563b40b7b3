/*
 * When it receives any broadcast, this receiver schedules a repeating alarm at 14:45 local time
 * that broadcasts to AlarmNotificationReceiver. The first trigger is today's 14:45 if that has not
 * passed yet, otherwise tomorrow's, and later triggers follow one day apart.
 */
package com.example.main.renalactivityproject;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("vaishali","boot");

        Calendar calendar = Calendar.getInstance();

        final Calendar now = Calendar.getInstance();

        // Only hour, minute and second are set, so the milliseconds keep their current value; at
        // 09:00:00.350 the target becomes 14:45:00.350 today.
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.set(Calendar.MINUTE,45);
        calendar.set(Calendar.SECOND, 0);
        long reminderMillis = calendar.getTimeInMillis();
        long nowMillis = now.getTimeInMillis();
        Intent notificationIntent = new Intent(context, AlarmNotificationReceiver.class);
        // The same request code and target class give an equal PendingIntent on every run, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(reminderMillis>=nowMillis) {

            // RTC does not wake the device; an alarm that falls due during sleep is delivered at
            // the next wake-up.
            alarmManager.setRepeating(AlarmManager.RTC, reminderMillis,
                    DateUtils.DAY_IN_MILLIS, pendingIntent);

        } else {
            // Today's 14:45 has already passed, so start tomorrow
            calendar.add(Calendar.DATE, 1);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    DateUtils.DAY_IN_MILLIS, pendingIntent);
        }
    }
}
