package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.LifecycleListener;

/**
 * Opens the channel strip when the tracked lifecycle starts or stops; destroy does nothing.
 */
final class VideoActivityListener implements LifecycleListener {
	private VideoActivity activity;
	
	VideoActivityListener(VideoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onStart() {
		VideoActivity.openChannelStrip(activity);
	}
		
	@Override
	public final void onStop() {
		VideoActivity.openChannelStrip(activity);
	}
		
	@Override
	public final void onDestroy() {}
}
