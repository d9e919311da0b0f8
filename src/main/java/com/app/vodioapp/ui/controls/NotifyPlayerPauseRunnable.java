package com.app.vodioapp.ui.controls;

import java.util.Set;

import com.app.vodioapp.ui.listeners.PlaybackListener;

final class NotifyPlayerPauseRunnable
		implements Runnable
{
	private WebVideoPlayer.WebVideoPlayerJs js;

	NotifyPlayerPauseRunnable(WebVideoPlayer.WebVideoPlayerJs js)
	{
		this.js = js;
	}

	@Override
	public final void run()
	{
		// Calls onPlaybackPaused on every listener. A throwing listener is skipped and the rest still run.
		for (PlaybackListener playbackController : (Set<PlaybackListener>) js.player.listeners)
		{
            try {
                playbackController.onPlaybackPaused();
            } catch (Exception e){
                continue;
            }
		}
	}
}
