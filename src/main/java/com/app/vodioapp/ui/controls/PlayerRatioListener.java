package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackController;

/**
 * Only setProgress has an effect. Every other playback command is a no-op.
 */
final class PlayerRatioListener implements PlaybackController {
	private VideoPlayerRatio ratio;
	
	PlayerRatioListener(VideoPlayerRatio ratio) { this.ratio = ratio; }
	
	@Override
	public final void play() {
		
	}
	
	@Override
	public final void pause() {
		
	}
	
	@Override
	public final void stop() {
		
	}
	
	@Override
	public final void reset() {
		
	}
	
	@Override
	public final void setProgress(int progress, int duration, int buffer) {
		// Each progress tick re-applies the current width and height as the player size. The
		// progress, duration and buffer values are ignored.
		ratio.setPlayerSize(ratio.getWidth(), ratio.getHeight());
	}
	
	@Override
	public final void seekToIndex(int index) {
		
	}
	
	@Override
	public final void setVolume(float volume) {
		
	}
	
	@Override
	public final void setSpeed(float speed) {
		
	}
}
