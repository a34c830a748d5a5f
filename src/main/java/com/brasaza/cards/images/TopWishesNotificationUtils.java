/*
 * Helpers for push messages: a static check of whether any running process of this app is in the
 * foreground, playback of the default notification sound, and posting a notification whose tap
 * starts a given intent. The instance methods use the context given at construction. Each
 * notification posted here uses the same id, so a new one replaces the one still showing.
 */
package com.brasaza.cards.images;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.brasaza.cards.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Push-message helpers: whether the app is in the foreground, the notification sound and the
 * notification of a data message.
 */
public class TopWishesNotificationUtils {
    /**
     * With one fixed id, notify replaces a notification still on screen rather than adding a
     * second.
     */
    private static final int NOTIFICATION_ID = 100;
    private final Context mContext;

    public TopWishesNotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * True unless a process of this app runs in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the app then counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process counts only if it is in the foreground and its package list names this
                // app; a foreground process of another app is skipped.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached when no foreground process lists this package, including when the process list
        // is empty.
        return true;
    }

    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone returns null when no ringtone can be made for the URI, for example when no
        // default notification sound is set; nothing then plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * A notification with the title and message whose tap starts intent, timed by timeStamp
     * ("yyyy-MM-dd HH:mm:ss") when it parses, else by now.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        long when = System.currentTimeMillis();
        try {
            // A null or malformed timeStamp throws, and the empty catch keeps the current time set
            // above.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp);
            when = date.getTime();
        } catch (Exception e) {
        }
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so a tap
        // delivers this intent's extras rather than older ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(when)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
