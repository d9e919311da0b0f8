/*
 * Polls the remote player on each progress tick and turns the values it reports into playback
 * events for the player's listeners. Nothing happens unless remotePlayer.j() holds. Three checks
 * run in order on the same tick: completion while PLAYING, the READY-to-PLAYING switch, then a
 * progress report while PLAYING. Because the switch comes before the progress check, the tick that
 * starts playback also reports progress.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackListener;

final class ProgressUpdateRunnable implements Runnable
{
    private ProgressTimerTask task;

    ProgressUpdateRunnable(final ProgressTimerTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        if (this.task.player.remotePlayer.j())
        {
            // An exception of either remote-player type caught below ends the rest of this tick
            // without telling any listener.
            try
            {
                // Completion is when H() and I() both return 1 while PLAYING. The state is set to
                // RESETING first, so this branch and both later PLAYING checks are skipped.
                if (this.task.player.remotePlayer.H() == 1
                        && this.task.player.remotePlayer.I() == 1
                        && this.task.player.playerState == CastPlayerState.PLAYING)
                {
                    this.task.player.playerState = CastPlayerState.RESETING;
                    try
                    {
                        // A failure in E() is ignored so that listeners are still told of
                        // completion.
                        this.task.player.remotePlayer.E();
                    } catch (Exception e)
                    {
                    }
                    for (final PlaybackListener l : this.task.player.listeners)
                    {
                        // Each listener call is guarded on its own, so one throwing listener does
                        // not stop the others.
                        try
                        {
                            l.onPlaybackCompleted();
                            // The position is reset to 0 and sent to each listener through
                            // onPlaybackProgress.
                            this.task.player.currentPosition = 0.0F;
                            l.onPlaybackProgress(this.task.player.currentPosition);
                        } catch (Exception e)
                        {
                        }
                    }
                }
                // The value from A() is cast to int. A zero or negative duration skips both the
                // start branch and the progress branch.
                final int duration = (int) this.task.player.remotePlayer.A();
                if (duration > 0
                        && this.task.player.remotePlayer.H() == 2
                        && this.task.player.playerState == CastPlayerState.READY)
                {
                    // The READY-to-PLAYING switch happens once. onPlaybackStarted() is sent only if x() holds.
                    this.task.player.playerState = CastPlayerState.PLAYING;
                    for (final PlaybackListener l : this.task.player.listeners)
                    {
                        try
                        {
                            // Passes the player's stored duration field, not the value just read
                            // from A(), and fixes the other two arguments at 100.
                            l.onPlaybackReady(this.task.player.duration, 100, 100);
                        } catch (Exception e)
                        {
                        }
                    }
                    if (this.task.player.remotePlayer.x())
                    {
                        for (final PlaybackListener l : this.task.player.listeners)
                        {
                            try
                            {
                                l.onPlaybackStarted();
                            } catch (Exception e)
                            {
                            }
                        }
                    }
                }
                if (duration > 0
                        && this.task.player.remotePlayer.H() == 2
                        && this.task.player.playerState == CastPlayerState.PLAYING)
                {
                    try
                    {
                        final int position = (int) this.task.player.remotePlayer
                                .B();
                        // Progress is a fraction of the duration. For example, B() of 30000 with
                        // A() of 120000 gives 0.25.
                        this.task.player.currentPosition = (float) position
                                / duration;
                        for (final PlaybackListener l : this.task.player.listeners)
                        {
                            try
                            {
                                l.onPlaybackProgress(this.task.player.currentPosition);
                            } catch (Exception e)
                            {
                            }
                        }
                    } catch (Exception e)
                    {
                    }
                }
            } catch (com.google.c.a.a.c.d e)
            {
            } catch (com.google.c.a.a.c.b_2 e)
            {
            }
        }
    }
}
