/*
 * Forwards Jumptap ad view callbacks to a FlurryAdListener, passing an empty map each time; errors
 * and focus changes are ignored.
 */
package com.flurry.android;

import com.jumptap.adtag.JtAdView;
import com.jumptap.adtag.JtAdViewListener;

import java.util.Collections;

/**
 * Bridge the callbacks from jumptap to AdListener
 *
 */
final class JtAdViewBridge implements JtAdViewListener {

    /**
     * Must be non-null, since each forwarding callback calls it directly.
     */
    private FlurryAdListener listener;

    JtAdViewBridge(FlurryAdListener listener) {
        this.listener = listener;
    }

    /**
     * Errors are not forwarded, so onNoAdFound is the only unfilled signal.
     */
    @Override
    public void onAdError(JtAdView jtAdView, int code, int subCode) {
    }

    @Override
    public void onFocusChange(JtAdView jtAdView, int code, boolean gainedFocus) {
    }

    @Override
    public void onInterstitialDismissed(JtAdView jtAdView, int code) {
        listener.onAdClosed(Collections.emptyMap());
    }

    @Override
    public void onNewAd(JtAdView jtAdView, int code, String status) {
        // A new ad counts as both filled and then shown.
        listener.onAdFilled(Collections.emptyMap());
        listener.onAdShown(Collections.emptyMap());
    }

    @Override
    public void onNoAdFound(JtAdView jtAdView, int code) {
        listener.onAdUnFilled(Collections.emptyMap());
    }
}
