package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackListener;

/**
 * Only onPlaybackReady has an effect. Every other playback event is ignored.
 */
final class PlayerRatioListener implements PlaybackListener {
	private VideoPlayerRatio ratio;
	
	PlayerRatioListener(VideoPlayerRatio ratio) { this.ratio = ratio; }
	
	@Override
	public final void onPlaybackStarted() {
		
	}
	
	@Override
	public final void onPlaybackPaused() {
		
	}
	
	@Override
	public final void onPlaybackCompleted() {
		
	}
	
	@Override
	public final void onPlaybackStalled() {
		
	}
	
	@Override
	public final void onPlaybackReady(int duration, int width, int height) {
		// Each ready event re-applies the view's current width and height as the player size. The
		// event's duration, width and height are ignored.
		ratio.setPlayerSize(ratio.getWidth(), ratio.getHeight());
	}
	
	@Override
	public final void onPlaybackError(int errorCode) {
		
	}
	
	@Override
	public final void onBufferingProgress(float buffered) {
		
	}
	
	@Override
	public final void onPlaybackProgress(float progress) {
		
	}
}
