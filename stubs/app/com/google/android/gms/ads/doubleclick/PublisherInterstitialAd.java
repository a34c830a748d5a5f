// Stand-in for the ad service's publisher full-screen ad: no ad ever loads (isLoaded() is false).
package com.google.android.gms.ads.doubleclick;

public class PublisherInterstitialAd {
    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
