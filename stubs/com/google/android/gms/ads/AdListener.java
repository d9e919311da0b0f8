// Stand-in for the Google Mobile Ads SDK (Play services ads): the listener an app extends to hear
// about its ads. Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
