package com.app.vodioapp.ui.listeners;

/**
 * Events of a player that a playback view follows: started, progress, error, ready, paused,
 * buffering, completed and stalled.
 */
public interface PlaybackListener {
	
	void onPlaybackStarted();
	
	void onPlaybackProgress(float progress);
	
	void onPlaybackError(int errorCode);
	
	void onPlaybackReady(int duration, int width, int height);
	
	void onPlaybackPaused();

	void onBufferingProgress(float buffered);
	
	void onPlaybackCompleted();
		
	void onPlaybackStalled();
}
