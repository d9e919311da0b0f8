package com.app.vodioapp.ui.listeners;

import com.app.channel.Playable;

/**
 * Controls playback and the PlaybackController views attached to it; addPlaybackListener and removePlaybackListener
 * report the outcome as a boolean.
 */
public interface PlaylistController {
	void seekTo(float targetPos, boolean relative);
	void setMuted(boolean muted);
	boolean isPlaying();
	boolean isInRange(int min, int max);
	boolean canHandle(Playable videoItem);
	boolean addPlaybackListener(PlaybackController view);
	void release();
	boolean removePlaybackListener(PlaybackController view);
	int getPosition();
	int getDuration();
	boolean isFullscreen();
	boolean isReady();
	void start();
	void stop();
	int getState();
}
