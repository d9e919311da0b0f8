package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackController;

final class NotifyPlayerProgressRunnable
		implements Runnable
{
	private int position;
	private WebVideoPlayer.WebVideoPlayerJs js;

	NotifyPlayerProgressRunnable(WebVideoPlayer.WebVideoPlayerJs js, int position)
	{
		this.js = js;
		this.position = position;
	}

	@Override
	public final void run()
	{
		// Passes the same position to each listener's seekToIndex. An exception skips only that
		// listener.
		for (PlaybackController playbackController : (Set<PlaybackController>) js.player.listeners)
		{
            try {
                playbackController.seekToIndex(position);
            } catch (Exception e) {
                continue;
            }
		}
	}
}
