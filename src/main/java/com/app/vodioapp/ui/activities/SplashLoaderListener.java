package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.ads.AdCallback;

/**
 * Ad loader result for the splash screen; either outcome cancels the pending delayed runnable
 * first.
 */
final class SplashLoaderListener implements AdCallback {
    private SplashActivity activity;
	private SplashActivity activity1;

	SplashLoaderListener(SplashActivity activity, SplashActivity activity1) {
		this.activity = activity;
		this.activity1 = activity1;
	}

	private void removeLoadingCallbacks() {
		// Acts once: the handler and runnable are nulled, so later calls skip the removal.
		if (activity.handler != null && activity.delayedRunnable != null) {
			activity.handler.removeCallbacks(activity.delayedRunnable);
			activity.handler = null;
			activity.delayedRunnable = null;
		}
    }

	/**
	 * Closing is ignored here.
	 */
	@Override
	public final void onAdClosed() {
    }

	@Override
	public final void onAdFailed() {
        // remove callbacks and progress handlers
		removeLoadingCallbacks();
        // in this case we want to proceed to the main screen immediately
        activity1.goToMain();
	}

	@Override
	public final void onAdLoaded() {
        // remove callbacks and progress handlers
		removeLoadingCallbacks();
        activity1.loadAd();
	}
}
