package com.flurry.android;

import com.google.ads.Ad;
import com.google.ads.AdListener;

import java.util.Collections;

/**
 * Bridge the callbacks from google to AdListener
 *
 */
final class GoogleAdListenerBridge implements AdListener {

    /**
     * Translates the Google ad callbacks into listener events, each with an empty parameter map.
     */
    private FlurryAdListener listener;

    GoogleAdListenerBridge(FlurryAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissScreen(Ad ad) {
        listener.onAdClosed(Collections.emptyMap());
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, com.google.a.b_2 errorCode) {
        listener.onAdUnFilled(Collections.emptyMap());
    }

    @Override
    public void onLeaveApplication(Ad ad) {
        // leaving the application is reported as a click
        listener.onAdClicked(Collections.emptyMap());
    }

    /**
     * Presenting a screen is not forwarded; only dismissal reaches the listener, as a close.
     */
    @Override
    public void onPresentScreen(Ad ad) {
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // a received ad is reported as both filled and shown
        listener.onAdFilled(Collections.emptyMap());
        listener.onAdShown(Collections.emptyMap());
    }
}
