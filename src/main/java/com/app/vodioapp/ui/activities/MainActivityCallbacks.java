/*
 * Ad callback for MainActivity: closing the ad finishes the activity, and load or failure events
 * do nothing.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.ads.AdCallback;

final class MainActivityCallbacks implements AdCallback {

    private MainActivity activity;

    MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.finish();
    }

    @Override
    public final void onAdFailed() {
    }

    @Override
    public final void onAdLoaded() {
    }
}
