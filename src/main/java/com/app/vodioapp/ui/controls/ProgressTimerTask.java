/*
 * Timer task that runs on the Timer's thread and sends each tick to the player's handler as a
 * ProgressUpdateRunnable.
 */
package com.app.vodioapp.ui.controls;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask
{
    final CastVideoPlayer player;

    private ProgressTimerTask(CastVideoPlayer paramCastVideoPlayer)
    {
        this.player = paramCastVideoPlayer;
    }

    /**
     * The byte parameter is ignored; it only gives this constructor a signature that differs from
     * the private one.
     */
    ProgressTimerTask(CastVideoPlayer paramCastVideoPlayer, byte unused)
    {
        this(paramCastVideoPlayer);
    }

    @Override
    public final void run()
    {
        this.player.handler.post(new ProgressUpdateRunnable(this));
    }
}
