/*
 * Forwards an interstitial's close event to an AdCallback and logs any exception the callback
 * throws. It then removes itself from the ad, so later events do not reach it. AdManager attaches
 * it right after showing an ad.
 */
package com.app.vodioapp.ui.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.logging.core.Logger;

final class AdClosedListener extends AdListener {
    private AdCallback callback;
    private InterstitialAd loadedAd;

    AdClosedListener(AdCallback callback, InterstitialAd loadedAd) {
        this.callback = callback;
        this.loadedAd = loadedAd;
    }

    @Override
    public final void onAdClosed() {
        if (callback != null) {
            try {
                callback.onAdClosed();
            } catch (Exception e) {
                Logger.log("channelLoadingViewRemoved showTutrials");
                Logger.logError(e);
            }
            loadedAd.setAdListener(null);
        }
    }
}
