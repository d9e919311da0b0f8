/*
 * Ad callback that, once the splash ad is closed, waits 200 milliseconds and then runs a task that
 * goes to the main screen; load and failure events are ignored.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;

import com.app.vodioapp.ui.ads.AdCallback;

final class SplashDelayListener implements AdCallback {

    final SplashActivity activity;

    SplashDelayListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        //called on ui thread
        Handler handler = new Handler();
        // The Handler binds to the looper of the thread running this method, so the delayed task
        // runs on that same thread.
        handler.postDelayed(new SplashDelayRunnable(this), 200);
    }

    @Override
    public final void onAdFailed() {
    }

    @Override
    public final void onAdLoaded() {
    }
}
