package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackController;

final class NotifyPlayerStartRunnable
		implements Runnable
{
	private WebVideoPlayer.WebVideoPlayerJs js;

	NotifyPlayerStartRunnable(WebVideoPlayer.WebVideoPlayerJs js)
	{
		this.js = js;
	}

	@Override
	public final void run()
	{
		// Calls play on every listener. A throwing listener is skipped and the rest still run.
		for (PlaybackController playbackController : (Set<PlaybackController>) js.player.listeners)
		{
            try {
                playbackController.play();
            } catch (Exception e){
                continue;
            }
		}
	}
}
