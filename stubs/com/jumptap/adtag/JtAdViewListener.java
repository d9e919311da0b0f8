// Stand-in for the Jumptap ad SDK: the listener of an ad view's events.
package com.jumptap.adtag;

public interface JtAdViewListener {

    void onAdError(JtAdView adView, int widgetId, int errorCode);

    void onFocusChange(JtAdView adView, int widgetId, boolean hasFocus);

    void onInterstitialDismissed(JtAdView adView, int widgetId);

    void onNewAd(JtAdView adView, int widgetId, String adInfo);

    void onNoAdFound(JtAdView adView, int widgetId);
}
