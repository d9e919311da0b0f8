/*
 * Runnable that only restarts the loader animation on the splash activity it holds.
 */
package com.app.vodioapp.ui.activities;

final class SplashRetryRunnable implements Runnable {
    final private SplashActivity activity;

    SplashRetryRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startLoaderAnimation();
    }
}
