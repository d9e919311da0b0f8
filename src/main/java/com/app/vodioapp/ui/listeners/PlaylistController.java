package com.app.vodioapp.ui.listeners;

import com.app.channel.Playable;

/**
 * Controls playback and the PlaybackListener views attached to it; addPlaybackListener and removePlaybackListener
 * report the outcome as a boolean.
 */
public interface PlaylistController {
	void seekTo(float targetPos, boolean relative);
	void setHdEnabled(boolean hdEnabled);
	boolean isRemote();
	boolean setSize(int width, int height);
	boolean prepare(Playable videoItem);
	boolean addPlaybackListener(PlaybackListener view);
	void release();
	boolean removePlaybackListener(PlaybackListener view);
	int getVideoWidth();
	int getVideoHeight();
	boolean isPrepared();
	boolean isPlaying();
	void pause();
	void play();
	int getDurationMs();
}
