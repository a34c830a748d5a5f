/*
 * Shows the reminder switch and time, read from "TopWishesPref" with the defaults on and 08:00,
 * and stores them again on every change. Each save either reschedules the daily alarm through
 * AppConstant.startAlarm or cancels it with the pending intent from AppConstant.reminderIntent.
 * Both calls build the same broadcast, which is what lets the cancel find the alarm. The time
 * label is disabled while the reminder is off.
 */
package com.brasaza.cards.images;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;

import java.util.Locale;

/**
 * The daily reminder: on or off, and its time. Kept in "TopWishesPref" under NotificationPublisher's
 * keys, with the same defaults (on, 08:00).
 */
public class TopWishesWishesSettings extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    SwitchCompat swReminder;
    TextView tvTime;
    /**
     * The chosen time in 24-hour form, hour 0-23 and minute 0-59, as the time picker reports them.
     */
    int hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        sharedpreferences = getSharedPreferences("TopWishesPref", Context.MODE_PRIVATE);
        hour = sharedpreferences.getInt(NotificationPublisher.NOTIFICATION_HOUR, 8);
        minute = sharedpreferences.getInt(NotificationPublisher.NOTIFICATION_MINUTE, 0);
        swReminder = findViewById(R.id.swReminder);
        tvTime = findViewById(R.id.tvTime);
        // The switch is set before its listener is attached, so this first load does not call save
        // or schedule an alarm.
        swReminder.setChecked(sharedpreferences.getBoolean(NotificationPublisher.NOTIFICATION_ENABLED, true));
        // Runs after the switch is set because showTime reads its checked state to enable the
        // label.
        showTime();

        swReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off and on again keeps the stored time; only the enabled flag
                // and the alarm change.
                showTime();
                save();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled TextView takes no clicks, so the picker opens only while the reminder
                // is on; it starts at the current hour and minute, in 24-hour mode because of the
                // last argument.
                new TimePickerDialog(TopWishesWishesSettings.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        hour = hourOfDay;
                        minute = minuteOfHour;
                        showTime();
                        save();
                    }
                }, hour, minute, true).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    void showTime() {
        // Zero-padded, so hour 8 and minute 5 show as "08:05"; Locale.US keeps Western digits
        // whatever the device language.
        tvTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
        tvTime.setEnabled(swReminder.isChecked());
    }

    /**
     * Stores the settings, then schedules the reminder or cancels it.
     */
    void save() {
        boolean enabled = swReminder.isChecked();
        // apply writes in the background; the alarm below is set from the fields, not from the
        // stored values, so it does not wait for the write.
        sharedpreferences.edit()
                .putBoolean(NotificationPublisher.NOTIFICATION_ENABLED, enabled)
                .putInt(NotificationPublisher.NOTIFICATION_HOUR, hour)
                .putInt(NotificationPublisher.NOTIFICATION_MINUTE, minute)
                .apply();
        if (enabled) {
            // startAlarm replaces any earlier alarm, so picking a new time moves the reminder
            // instead of adding a second one.
            AppConstant.startAlarm(this, hour, minute);
        } else {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(AppConstant.reminderIntent(this));
        }
    }
}
