// Stand-in for the Millennial Media ad SDK's ad view and its listener. There is no Millennial
// Media server here, so no ad ever loads.
package com.millennialmedia.android;

public class MMAdView {

    public interface MMAdListener {

        void MMAdCachingCompleted(MMAdView adView, boolean success);

        void MMAdClickedToOverlay(MMAdView adView);

        void MMAdFailed(MMAdView adView);

        void MMAdOverlayLaunched(MMAdView adView);

        void MMAdRequestIsCaching(MMAdView adView);

        void MMAdReturned(MMAdView adView);
    }
}
