/*
 * Syncs MainActivity's primary and secondary header views to the pager, skipping either one that
 * is null.
 */
package com.app.vodioapp.ui.activities;

final class StopTimersRunnable implements Runnable {
	
	private MainActivity activity;

	StopTimersRunnable(final MainActivity a) {
		activity = a;
	}
	
	@Override
	public final void run() {
		if (activity.headerView != null) {
			activity.headerView.syncToPager();
		}
		if (activity.secondaryHeaderView != null) {
			activity.secondaryHeaderView.syncToPager();
		}
	}
}
