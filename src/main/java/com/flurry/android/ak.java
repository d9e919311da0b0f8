package com.flurry.android;

import com.millennialmedia.android.MMAdView;

import java.util.Collections;

/**
 * Relays Millennial callbacks to al as click, fill and unfill events with empty parameter maps,
 * and ignores the caching and overlay callbacks.
 */
final class ak implements MMAdView.MMAdListener {
    private FlurryAdListener a;

    ak(FlurryAdListener adEventListener) {
        this.a = adEventListener;
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdCachingCompleted(MMAdView mMAdView, boolean z) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdClickedToOverlay(MMAdView mMAdView) {
        this.a.onAdClicked(Collections.emptyMap());
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdFailed(MMAdView mMAdView) {
        this.a.onAdUnFilled(Collections.emptyMap());
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdOverlayLaunched(MMAdView mMAdView) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdRequestIsCaching(MMAdView mMAdView) {
    }

    @Override // com.millennialmedia.android.MMAdView.MMAdListener
    public final void MMAdReturned(MMAdView mMAdView) {
        // A returned ad is reported as filled and then shown at once.
        this.a.onAdFilled(Collections.emptyMap());
        this.a.onAdShown(Collections.emptyMap());
        new StringBuilder("Millennial MMAdView returned ad.").append(System.currentTimeMillis());
    }
}
