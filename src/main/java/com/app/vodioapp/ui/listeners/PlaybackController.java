package com.app.vodioapp.ui.listeners;

/**
 * Commands for one playback view: play, pause, seek, speed, volume, progress and reset.
 */
public interface PlaybackController {
	
	void play();
	
	void setSpeed(float speed);
	
	void seekToIndex(int seekTo);
	
	void setProgress(int index, int total, int duration);
	
	void pause();

	void setVolume(float volume);
	
	void stop();
		
	void reset();
}
