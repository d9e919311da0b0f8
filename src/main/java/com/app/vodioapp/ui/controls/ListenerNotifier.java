package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackListener;

/**
 * Pushes the player's current progress to every registered listener when run.
 */
final class ListenerNotifier implements Runnable
{
    private WebVideoPlayer.WebVideoPlayerJs playerJs;

    ListenerNotifier(final WebVideoPlayer.WebVideoPlayerJs playerJs)
    {
        this.playerJs = playerJs;
    }

    @Override
    public final void run()
    {
        // Progress is read when the task runs, not when it was created.
        for (PlaybackListener l : this.playerJs.player.listeners)
        {
            try
            {
                // A failing listener is skipped so the rest are still notified.
                l.onPlaybackProgress(this.playerJs.player.progress);
            } catch (Exception e) { }
        }
    }
}
