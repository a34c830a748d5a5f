package com.brasaza.cards;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.brasaza.cards.images.NotificationPublisher;

import java.util.Calendar;

/**
 * App-wide actions shared by the screens and menus: sharing, store links, messages and the daily
 * reminder.
 */
public class AppConstant {
    /**
     * Pictures of the daily reminder; NotificationPublisher picks one at random.
     */
    public static final int[] NOTI_IMAGE = {R.drawable.noti1, R.drawable.noti2, R.drawable.noti3};

    /**
     * Also called with the application context, so the chooser starts in a new task.
     */
    public static void shareApp(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Top Wishes Greetings");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Share Daily Wishes, Love Wishes, Valentine Week Wishes, Hindu Festival Wishes, Muslim Festival Wishes, Sikh Festival Wishes, Christian Festival Wishes, Pagan Festival Wishes, Jewish Festival Wishes, special wishes Pictures, Quotes, Frames and Stickers to your family members, relatives, friends and Loved once using this application." + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n");
        context.startActivity(Intent.createChooser(sendIntent, "Choose one").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void privacy_policy(Activity activity) {
        openLink(activity, "http://wishes-api.example/privacy_policy.html");
    }

    /**
     * This app's page on the store. Also called with the application context.
     */
    public static void rateUsFunc(Context context) {
        openLink(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /**
     * The maker's page on the store.
     */
    public static void moreAppFunc(Activity activity) {
        openLink(activity, "https://play.google.com/store/apps/developer?id=Brasaza");
    }

    private static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showImagesCommingSoon(Activity activity) {
        Toast.makeText(activity, "Images coming soon", Toast.LENGTH_LONG).show();
    }

    /**
     * Repeats every day from the next hour:minute to come, broadcast to NotificationPublisher. A
     * new call replaces the earlier alarm.
     */
    public static void startAlarm(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderIntent(context));
    }

    /**
     * The reminder's broadcast; the settings screen cancels the alarm with it.
     */
    public static PendingIntent reminderIntent(Context context) {
        Intent intent = new Intent(context, NotificationPublisher.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
