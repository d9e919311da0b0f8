/*
 * Adapts Millennial ad-view callbacks into calls on one FlurryAdListener, which is supplied at
 * construction and used for every forwarded event.
 */
package com.flurry.android;

import com.millennialmedia.android.MMAdView;

import java.util.Collections;

/**
 * Relays Millennial callbacks to the listener as click, fill and unfill events with empty parameter maps,
 * and ignores the caching and overlay callbacks.
 */
final class MillennialAdListenerBridge implements MMAdView.MMAdListener {
    private FlurryAdListener listener;

    /**
     * The listener is not checked for null, so a null one fails with a NullPointerException on the
     * first click, failure or return callback.
     */
    MillennialAdListenerBridge(FlurryAdListener adEventListener) {
        this.listener = adEventListener;
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdCachingCompleted(MMAdView mMAdView, boolean z) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdClickedToOverlay(MMAdView mMAdView) {
        this.listener.onAdClicked(Collections.emptyMap());
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdFailed(MMAdView mMAdView) {
        // Every failure is reported as unfilled with an empty map, so the listener cannot tell
        // failure causes apart.
        this.listener.onAdUnFilled(Collections.emptyMap());
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdOverlayLaunched(MMAdView mMAdView) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdRequestIsCaching(MMAdView mMAdView) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdReturned(MMAdView mMAdView) {
        // A returned ad counts as both filled and already shown, so each return calls onAdFilled
        // and then onAdShown, in that order.
        this.listener.onAdFilled(Collections.emptyMap());
        this.listener.onAdShown(Collections.emptyMap());
        new StringBuilder("Millennial MMAdView returned ad.").append(System.currentTimeMillis());
    }
}
