package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackListener;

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
		// Calls onPlaybackStarted on every listener. A throwing listener is skipped and the rest still run.
		for (PlaybackListener playbackController : (Set<PlaybackListener>) js.player.listeners)
		{
            try {
                playbackController.onPlaybackStarted();
            } catch (Exception e){
                continue;
            }
		}
	}
}
