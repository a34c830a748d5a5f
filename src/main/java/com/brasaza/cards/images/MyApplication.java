package com.brasaza.cards.images;

import android.app.Application;

/**
 * Adds no behaviour beyond the platform Application.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
