package com.app.vodioapp.ui.listeners;

/**
 * Player event callbacks: the next and the previous video, a share request, and release.
 */
public interface PlayerListener {
	void onNextVideo();
	void onPreviousVideo();
	void onShareRequested();
	void onRelease();	
}
