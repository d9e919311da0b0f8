/*
 * Runnable that asks the video player toolbar to update its volume width each time it runs.
 */
package com.app.vodioapp.ui.controls;

final class ToolbarRefreshTask implements Runnable {
	private VideoPlayerToolbar toolbar;
	
	ToolbarRefreshTask(VideoPlayerToolbar toolbar) {
		this.toolbar = toolbar;
	}
	
	@Override
	public final void run() {
		toolbar.updateVolumeWidth();
	}
}
