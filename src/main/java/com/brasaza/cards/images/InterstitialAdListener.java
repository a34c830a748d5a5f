/*
 * Shows a publisher interstitial once it has loaded. loadInterstitial starts the request and shows
 * the ad at once only if it is already loaded. Otherwise the load finishes asynchronously, and
 * when this listener is set on the same ad, onAdLoaded shows it. The other callbacks do nothing.
 */
package com.brasaza.cards.images;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialAdListener extends AdListener{
    private PublisherInterstitialAd interstitialAd;
    public InterstitialAdListener(PublisherInterstitialAd interstitialAd){
        this.interstitialAd=interstitialAd;
    }

    @Override
    public void onAdLoaded(){
        // isLoaded is checked again so show is only called on a ready ad.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdLeftApplication() {
    }
    @Override
    public void onAdClosed() {
    }

    public void loadInterstitial(){
        interstitialAd
                .loadAd(new PublisherAdRequest.Builder().build());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
