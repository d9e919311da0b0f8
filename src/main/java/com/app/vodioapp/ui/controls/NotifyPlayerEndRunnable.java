package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackListener;

final class NotifyPlayerEndRunnable
		implements Runnable
{
	private WebVideoPlayer.WebVideoPlayerJs js;

	NotifyPlayerEndRunnable(WebVideoPlayer.WebVideoPlayerJs js)
	{
		this.js = js;
	}

	@Override
	public final void run()
	{
		// Calls onPlaybackCompleted on every listener. A throwing listener is skipped and the rest still run.
		for (PlaybackListener playbackController : (Set<PlaybackListener>) this.js.player.listeners)
		{
            try {
                playbackController.onPlaybackCompleted();
            } catch (Exception e) {
                continue;
            }
		}
	}
}
