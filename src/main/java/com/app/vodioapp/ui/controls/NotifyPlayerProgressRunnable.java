/*
 * Delivers a playback position, captured when the Runnable is built, to every listener in the
 * player's set. The set is read when run executes, while the position stays fixed even if the
 * player has moved on by then.
 */
package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackListener;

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
		// Passes the same position to each listener's onPlaybackError. An exception skips only that
		// listener.
		for (PlaybackListener playbackController : (Set<PlaybackListener>) js.player.listeners)
		{
            try {
                playbackController.onPlaybackError(position);
            } catch (Exception e) {
                continue;
            }
		}
	}
}
