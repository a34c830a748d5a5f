/*
 * Passes Firebase RemoteMessage objects straight to MyFirebaseMessagingService and checks what
 * follows. A data message while the app is in the foreground becomes a long toast and no
 * notification. The same message in the background becomes a notification that opens the gallery.
 * A message with only a notification body becomes a notification titled Top Wishes. setForeground
 * fakes foreground or background through the running-process list. receive builds a fresh service
 * for each message and idles the main looper so posted work runs before the assertions.
 */
package com.brasaza.cards.images;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.brasaza.cards.AppRun;
import com.brasaza.cards.Splash;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * A complete data payload. The background test removes its sharemessage field to show that a
     * message lacking a field posts no notification.
     */
    private static final String DATA = "{\"title\":\"Happy Diwali\",\"message\":\"New Diwali wishes\",\"is_background\":false,"
            + "\"image\":\"\",\"timestamp\":\"2026-11-08 09:30:00\",\"type\":\"images\",\"sharemessage\":\"Share the light\","
            + "\"url\":\"http://greetings-api.example/img/wish1.png\",\"payload\":{}}";
    /**
     * Both fields are read as each test instance is built, after Robolectric has set up the
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void dataMessageInTheForegroundIsBroadcast() {
        setForeground(true);
        Bundle bundle = new Bundle();
        bundle.putString("data", DATA);
        // The toast text below comes from the data JSON's message, not from this bundle title.
        bundle.putString("title", "Happy Diwali, friends");
        receive(new RemoteMessage(bundle));
        assertEquals("New Diwali wishes", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void dataMessageInTheBackgroundOpensTheGalleryFromANotification() {
        setForeground(false);
        receive(dataMessage(DATA));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Happy Diwali", shadowOf(notification).getContentTitle().toString());
        assertEquals("New Diwali wishes", shadowOf(notification).getContentText().toString());
        // The notification's pending intent keeps the data fields as extras, so the gallery
        // receives them when tapped.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TopWishesGalleryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Share the light", tap.getStringExtra("sharemessage"));
        assertEquals("images", tap.getStringExtra("type"));
        assertEquals("http://greetings-api.example/img/wish1.png", tap.getStringExtra("url"));
        // With no category list in its intent, the gallery starts Splash and finishes itself.
        TopWishesGalleryActivity gallery = AppRun.open(TopWishesGalleryActivity.class, tap);
        assertEquals("without categories it goes to Splash", Splash.class.getName(),
                AppRun.next(gallery).getComponent().getClassName());
        assertTrue(gallery.isFinishing());

        // Notifications are cleared first so the count after the next message covers only that
        // message.
        notifications.cancelAll();
        receive(dataMessage(DATA.replace("\"sharemessage\":\"Share the light\",", "")));
        assertEquals("a field missing drops the message", 0, shadowOf(notifications).size());
    }

    @Test
    public void notificationMessageBecomesASimpleNotification() {
        Bundle bundle = new Bundle();
        // These gcm.n keys give the message a notification body and no data field.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Fresh quotes are here");
        receive(new RemoteMessage(bundle));
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Top Wishes", shadowOf(notification).getContentTitle().toString());
        assertEquals("Fresh quotes are here", shadowOf(notification).getContentText().toString());
        assertEquals(TopWishesGalleryActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private void receive(RemoteMessage message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        // Work the service posts to the main thread, such as the toast, runs here before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RemoteMessage dataMessage(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        return new RemoteMessage(bundle);
    }

    private void setForeground(boolean foreground) {
        // IMPORTANCE_FOREGROUND stands for the foreground case and IMPORTANCE_CACHED for the
        // other. The single process carries the app's own package name so it is the entry that
        // matches this app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }
}
