/*
 * Tests the daily reminder. The settings screen shows the stored switch and time. A time picked in
 * its dialog is saved to the TopWishesPref preferences and rescheduled, and the switch cancels or
 * restores the alarm. A boot broadcast reschedules only when the reminder is enabled, and each
 * boot broadcast here also posts one reminder notification that opens Splash. assertDailyAlarmAt
 * checks the next scheduled alarm's daily interval, its hour and minute in the default time zone,
 * that it lies in the future and that it fires NotificationPublisher.
 */
package com.brasaza.cards.images;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.brasaza.cards.R;
import com.brasaza.cards.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file and keys as the app, so the test can read what the settings screen wrote and
     * switch the reminder off before the second boot.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("TopWishesPref", Context.MODE_PRIVATE);
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void settingsStoreTheReminderAndScheduleOrCancelIt() {
        TopWishesWishesSettings settings = open(TopWishesWishesSettings.class, new Intent());
        SwitchCompat reminder = settings.findViewById(R.id.swReminder);
        TextView time = settings.findViewById(R.id.tvTime);
        // In this test's starting state the screen shows the reminder on at 08:00.
        assertTrue(reminder.isChecked());
        assertEquals("08:00", time.getText().toString());

        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the dialog's picker, and the positive button then delivers 21:30 to the
        // screen's time listener.
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("21:30", time.getText().toString());
        assertEquals(21, prefs.getInt(NotificationPublisher.NOTIFICATION_HOUR, 0));
        assertEquals(30, prefs.getInt(NotificationPublisher.NOTIFICATION_MINUTE, 0));
        assertDailyAlarmAt(21, 30);

        // Switching off stores false and cancels the alarm. Switching back on schedules it again
        // at the stored 21:30.
        reminder.performClick();
        assertFalse(prefs.getBoolean(NotificationPublisher.NOTIFICATION_ENABLED, true));
        assertTrue("cancelled", alarms.getScheduledAlarms().isEmpty());
        reminder.performClick();
        assertDailyAlarmAt(21, 30);
    }

    @Test
    public void bootReschedulesWhenOnAndEachBroadcastShowsTheReminder() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The alarm is checked only after it appears, since the receiver's work can finish after
        // sendBroadcast returns.
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        assertDailyAlarmAt(8, 0);
        Notification reminder = shadowOf(notifications).getNotification(0);
        assertEquals("Its Time to Share your choice Wishes", shadowOf(reminder).getContentTitle().toString());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());

        // The first boot's alarm and notification are cleared so the second boot's effects can be
        // seen on their own.
        alarmManager.cancel(alarms.peekNextScheduledAlarm().operation);
        notifications.cancelAll();
        prefs.edit().putBoolean(NotificationPublisher.NOTIFICATION_ENABLED, false).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the reminder off, boot still posts one notification but schedules nothing. Waiting
        // on the notification gives the receiver time to finish before the empty alarm list is
        // checked.
        waitFor(() -> shadowOf(notifications).size() > 0);
        assertTrue("switched off: not scheduled", alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, shadowOf(notifications).size());
    }

    private void assertDailyAlarmAt(int hour, int minute) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The trigger must lie after now, so a time already past today is expected on a later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(NotificationPublisher.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
