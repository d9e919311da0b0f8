package com.app.vodioapp.ui.listeners;

import com.app.channel.Playable;

/**
 * Controls playback and the PlaybackController views attached to it; addView2 and removeView2
 * report the outcome as a boolean.
 */
public interface PlaylistController {
	void seekTo(float targetPos, boolean relative);
	void setMuted(boolean muted);
	boolean isPlaying();
	boolean isInRange(int min, int max);
	boolean canHandle(Playable videoItem);
	boolean addView2(PlaybackController view);
	void release();
	boolean removeView2(PlaybackController view);
	int getPosition();
	int getDuration();
	boolean isFullscreen();
	boolean isReady();
	void start();
	void stop();
	int getState();
}
