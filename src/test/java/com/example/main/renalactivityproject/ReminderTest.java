/*
 * Follows the daily reminder from boot to notification: BootReceiver schedules a repeating alarm
 * at 14:45 each day, the alarm's broadcast goes to AlarmNotificationReceiver, and that receiver
 * posts a notification titled with the app name that opens Welcome_screen. Each receiver is called
 * directly, with the intent the previous step saved.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class ReminderTest extends AppTest {

    @Test
    public void bootSchedulesTheDailyAlarmWhichPostsANotificationThatOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is invoked directly rather than through a system broadcast.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Repeats every 24 hours.
        assertEquals(DateUtils.DAY_IN_MILLIS, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // The 1 s margin covers clock drift during the test; a 14:45 already passed today must be
        // scheduled on a later day to pass this check.
        assertTrue("not in the past", alarm.getTriggerAtMs() >= System.currentTimeMillis() - 1000);

        PendingIntent operation = alarm.operation;
        assertTrue(shadowOf(operation).isBroadcast());
        Intent fired = shadowOf(operation).getSavedIntent();
        assertEquals(AlarmNotificationReceiver.class.getName(), fired.getComponent().getClassName());
        // Delivers the intent the alarm would fire, as the system would at trigger time.
        new AlarmNotificationReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the reminder.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Welcome_screen.class.getName(), opens.getComponent().getClassName());
    }
}
