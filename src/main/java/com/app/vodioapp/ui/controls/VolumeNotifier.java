/*
 * Passes the float value stored at construction to each registered listener of the web player
 * through onBufferingProgress.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackListener;

final class VolumeNotifier implements Runnable
{
    private float              volume;
    private WebVideoPlayer.WebVideoPlayerJs playerJs;

    VolumeNotifier(final WebVideoPlayer.WebVideoPlayerJs playerJs, final float volume)
    {
        this.playerJs = playerJs;
        this.volume = volume;
    }

    @Override
    public final void run()
    {
        for (PlaybackListener l : this.playerJs.player.listeners)
        {
            // Each call is guarded on its own, so a throwing listener does not stop the rest.
            try
            {
                l.onBufferingProgress(this.volume);
            } catch (Exception e) { }
        }
    }
}
