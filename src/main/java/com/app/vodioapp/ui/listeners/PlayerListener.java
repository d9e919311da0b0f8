package com.app.vodioapp.ui.listeners;

/**
 * Player event callbacks for play, pause, seek completion and release.
 */
public interface PlayerListener {
	void onPlay();
	void onPause2();
	void onSeekComplete();
	void onRelease();	
}
