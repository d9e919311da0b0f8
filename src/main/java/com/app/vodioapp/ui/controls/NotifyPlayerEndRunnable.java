package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackController;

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
		// Calls stop on every listener. A throwing listener is skipped and the rest still run.
		for (PlaybackController playbackController : (Set<PlaybackController>) this.js.player.listeners)
		{
            try {
                playbackController.stop();
            } catch (Exception e) {
                continue;
            }
		}
	}
}
