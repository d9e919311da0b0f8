/*
 * Runnable whose only action is calling goToMain on the splash activity it holds.
 */
package com.app.vodioapp.ui.activities;

final class SplashLoadRunnable implements Runnable {
	private SplashActivity activity;

	SplashLoadRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        activity.goToMain();
	}
}
