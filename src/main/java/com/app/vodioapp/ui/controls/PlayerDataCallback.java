/*
 * Receives the list of stream qualities for the cast player. On success it stores the list and
 * calls selectAndPlayQuality().
 */
package com.app.vodioapp.ui.controls;

import com.app.common.ResultListener;
import com.app.net.Connectivity;
import com.app.vodioapp.ui.listeners.PlaybackListener;

import java.util.List;

final class PlayerDataCallback implements ResultListener
{
    private CastVideoPlayer player;

    PlayerDataCallback(final CastVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onSuccess(final Object r)
    {
        // Unchecked cast: a result that is not a List throws a ClassCastException here.
        final List qualities = (List) r;
        // A result that arrives after the player has moved to RESETING or UNKNOWN is dropped, so a
        // load that finishes after a reset does not start playback.
        if (this.player.playerState != CastPlayerState.RESETING && this.player.playerState != CastPlayerState.UNKNOWN)
        {
            this.player.qualities = qualities;
            this.player.selectAndPlayQuality();
        }
    }

    @Override
    public final void onFailure(final Throwable e)
    {
        // Failures while offline are ignored. When connected, each listener is sent
        // onPlaybackError(0).
        if (Connectivity.isConnected(this.player.getContext()))
        {
            for (final PlaybackListener l : this.player.listeners)
            {
                this.player.playerState = CastPlayerState.ERROR;
                l.onPlaybackError(0);
            }
        }
    }
}
