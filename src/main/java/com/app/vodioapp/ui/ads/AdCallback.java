/*
 * Receives the outcome of an interstitial ad: closed, failed to load, or loaded.
 */
package com.app.vodioapp.ui.ads;

public interface AdCallback {

    void onAdClosed();

    void onAdFailed();

    void onAdLoaded();

}
