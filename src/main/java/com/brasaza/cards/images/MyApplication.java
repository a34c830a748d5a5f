package com.brasaza.cards.images;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

/**
 * Shows the message of a push that arrives while the app is in the foreground as a long Toast.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
            }
        }, new IntentFilter("pushNotification"));
    }
}
