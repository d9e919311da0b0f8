/*
 * Runnable that replays AddChannelActivity.onBundlesLoaded with the channel list the activity
 * holds at the moment it runs.
 */
package com.app.vodioapp.ui.activities;

final class AddChannelRunnable implements Runnable {

    private AddChannelActivity activity;
	
	AddChannelRunnable(AddChannelActivity addChannelActivity) {
        this.activity = addChannelActivity;
    }

	@Override
	public final void run() {
		AddChannelActivity.onBundlesLoaded(activity, activity.channels);
	}
}
