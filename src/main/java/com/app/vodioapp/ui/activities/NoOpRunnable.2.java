package com.app.vodioapp.ui.activities;

/**
 * Runnable whose run does nothing; posting it changes no state.
 */
final class NoOpRunnable implements Runnable {
	@Override
	public final void run() {}
}
