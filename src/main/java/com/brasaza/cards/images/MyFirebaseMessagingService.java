/*
 * Receives Firebase Cloud Messaging pushes and turns them into in-app alerts or system
 * notifications. A data payload is converted to JSON and passed to handleDataMessage. When
 * TopWishesNotificationUtils reports the app is not in the background, it broadcasts the message
 * locally (MyApplication shows it as a Toast) and plays a sound; otherwise it posts a notification
 * through that helper. A notification payload is posted separately by sendNotification, so a
 * message carrying both payloads produces both. Failures in these paths are caught and dropped.
 */
package com.brasaza.cards.images;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brasaza.cards.R;

import org.json.JSONObject;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {

        private static final String TAG = "MyFirebaseMsgService";

    /**
     * Holds the helper made by the latest showNotificationMessage call; each call replaces it.
     */
    private TopWishesNotificationUtils topWishesNotificationUtils;
        /**
         * Called when message is received.
         *
         * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
         */
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {

                try {
                    // Builds JSON from the data map; handleDataMessage then requires a "data" entry
                    // holding a JSON object, and any parse failure is dropped silently.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    handleDataMessage(json);

                } catch (Exception e) {
                }
            }

            // Check if message contains a notification payload.


            if (remoteMessage.getNotification() != null) {
                // Runs even when the data branch above already handled the message.
                sendNotification(remoteMessage.getNotification().getBody());
            }

        }

        /**
         * Create and show a simple notification containing the received FCM message.
         *
         * @param mMessage FCM message body received.
         */
        private void sendNotification(String mMessage) {
            try {
                // The current time, truncated to int, becomes the PendingIntent request code, so
                // each notification gets its own PendingIntent instead of updating an earlier one.
                // The notification itself is always posted under id 0, so a new one replaces the
                // previous one.
                int notificationId = (int) System.currentTimeMillis();

                Intent intent = new Intent(this, TopWishesGalleryActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a gallery activity already in the task and
                // delivers the intent to it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Top Wishes")
                        .setContentText(mMessage)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
            } catch (Exception e) {
            }
        }

    /**
     * Same foreground broadcast and sound as handleDataMessage; when the app is in the background,
     * nothing happens.
     */
    private void handleNotification(String message) {
        if (!TopWishesNotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            TopWishesNotificationUtils notificationUtils = new TopWishesNotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // The "data" entry holds a JSON string, which is parsed a second time. Every key read
            // below is mandatory: a missing or mistyped title, message, is_background, image,
            // timestamp, type, sharemessage, url or payload throws, and the catch drops the whole
            // push.
            JSONObject data = new JSONObject(json.getString("data"));

            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            String type=data.getString("type");
            String sharemessage=data.getString("sharemessage");
            String url=data.getString("url");
            JSONObject payload = data.getJSONObject("payload");


            // The foreground path only broadcasts "pushNotification" and plays a sound; the
            // receiver registered in MyApplication shows the message as a long Toast.
            if (!TopWishesNotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                TopWishesNotificationUtils notificationUtils = new TopWishesNotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            }else{
                // app is in background, show a notification that opens the gallery

                Intent resultIntent = new Intent(getApplicationContext(), TopWishesGalleryActivity.class);
                resultIntent.putExtra("message", message);
                resultIntent.putExtra("title", title);
                resultIntent.putExtra("type", type);
                resultIntent.putExtra("url", url);
                resultIntent.putExtra("sharemessage", sharemessage);

                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
                }
                else {
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        topWishesNotificationUtils = new TopWishesNotificationUtils(context);

        // NEW_TASK is needed because the activity is started from outside an activity context.
        // CLEAR_TASK empties the task first, so the gallery becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        topWishesNotificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    }
