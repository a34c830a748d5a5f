/*
 * Receives broadcasts and posts the daily reminder notification with a randomly chosen large
 * picture. On a boot-completed broadcast it first re-arms the alarm through
 * AppConstant.startAlarm, using the saved hour and minute, if reminders are enabled. It then posts
 * the notification for every broadcast it receives, boot included. Tapping the notification opens
 * the splash screen.
 */
package com.brasaza.cards.images;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;
import com.brasaza.cards.Splash;

import java.util.Random;

public class NotificationPublisher extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    int hour,minute;
    Integer SELECTED_IMGS[];
    public static final String NOTIFICATION_ENABLED = "notificationenable";
    public static final String NOTIFICATION_HOUR = "notificationhour";
    public static final String NOTIFICATION_MINUTE = "notificationtime";
    SharedPreferences sharedpreferences;

    @SuppressLint("NewApi")
    // Re-schedules the daily alarm after boot and shows the reminder notification.
    @Override
    public void onReceive(Context context, Intent intent) {

         if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                sharedpreferences = context.getSharedPreferences("TopWishesPref", Context.MODE_PRIVATE);
                // Reminders default to enabled and to 8:00 when nothing has been saved; the minute
                // is stored under the "notificationtime" key.
                boolean notiStatus=sharedpreferences.getBoolean(NOTIFICATION_ENABLED,true);
                if(notiStatus){
                    hour=sharedpreferences.getInt(NOTIFICATION_HOUR,8);
                    minute=sharedpreferences.getInt(NOTIFICATION_MINUTE,0);
                    AppConstant.startAlarm(context,hour,minute);
                }
            }

        // Index into NOTI_IMAGE, inclusive at both ends. With 5 images, getRandomNumber(0, 4)
        // returns nextInt(5) + 0, so 0 to 4. The array must not be empty, since nextInt(0) throws.
        int id=getRandomNumber(0, AppConstant.NOTI_IMAGE.length-1);

        if(id> AppConstant.NOTI_IMAGE.length-1) {
            id = 0;
        }

        // Falls back to id 0 when the intent carries no id; posting with an id already shown
        // replaces that notification.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
//Intent to launch app when tapped on notification
        Intent intent1 = new Intent(context, Splash.class);
        intent1.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES|Intent.FLAG_FROM_BACKGROUND);
        // Request code 0 and no flags, so every call gets the same PendingIntent for the splash
        // screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), AppConstant.NOTI_IMAGE[id]);
         Notification.Builder builder = new Notification.Builder(context);
                builder.setContentTitle("Its Time to Share your choice Wishes");
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(image));
                builder.setContentText("Its Time to Share your choice Wishes");
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);

    }
        /**
         * Returns a random int in [min, max] with both ends included; max must be at least min.
         */
        public int getRandomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
