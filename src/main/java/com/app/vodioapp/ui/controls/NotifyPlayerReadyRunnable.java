/*
 * Tells each listener in the player's set that playback is ready. It passes the player's duration,
 * read at run time, plus two constant 1000 arguments, and skips any listener that throws.
 */
package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackListener;

final class NotifyPlayerReadyRunnable
		implements Runnable
{
	private WebVideoPlayer.WebVideoPlayerJs js;

	NotifyPlayerReadyRunnable(WebVideoPlayer.WebVideoPlayerJs js)
	{
		this.js = js;
	}

	@Override
	public final void run()
	{
		for (PlaybackListener playbackController : (Set<PlaybackListener>) this.js.player.listeners)
		{
			try {
				playbackController.onPlaybackReady(this.js.player.duration, 1000, 1000);
			} catch (Exception e) {
				continue;
			}
		}
	}
}
