package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.LifecycleListener;

/**
 * Refreshes button visibility when the tracked lifecycle starts or stops; destroy does nothing.
 */
final class VideoActivityListener implements LifecycleListener {
	private VideoActivity activity;
	
	VideoActivityListener(VideoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onStart() {
		activity.updateButtonVisibility();
	}
		
	@Override
	public final void onStop() {
		activity.updateButtonVisibility();
	}
		
	@Override
	public final void onDestroy() {}
}
