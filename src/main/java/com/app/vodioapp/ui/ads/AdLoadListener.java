/*
 * Reports once whether AdManager's first-usage interstitial loaded or failed to load. Each event
 * goes to the AdCallback, and any exception the callback throws is logged. The listener is then
 * cleared from firstUsageAd, so later events go nowhere.
 */
package com.app.vodioapp.ui.ads;

import com.google.android.gms.ads.AdListener;
import com.logging.core.Logger;

final class AdLoadListener extends AdListener {
    private AdManager manager;
    private AdCallback callback;

    AdLoadListener(AdManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // With a null callback nothing is forwarded and the listener stays attached.
        if (callback != null) {
            try {
                callback.onAdFailed();
            } catch (Exception e) {
                Logger.log("channelLoadingViewRemoved showTutrials");
                Logger.logError(e);
            }
            manager.firstUsageAd.setAdListener(null);
        }
    }

    @Override
    public final void onAdLoaded() {
        if (callback != null) {
            try {
                callback.onAdLoaded();
            } catch (Exception e) {
                Logger.log("channelLoadingViewRemoved showTutrials");
                Logger.logError(e);
            }
            manager.firstUsageAd.setAdListener(null);
        }
    }


}
