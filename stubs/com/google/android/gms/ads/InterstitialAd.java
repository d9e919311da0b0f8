// Stand-in for the Google Mobile Ads SDK (Play services ads): a full-screen ad. There is no ad
// server here, so no ad ever loads: each load ends in a failure (no fill), which the listener set
// at that time hears on the main looper, as from the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Never true: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as nothing has loaded. */
    public void show() {
    }
}
