package com.app.vodioapp.ui.controls;

import android.media.MediaPlayer;

/**
 * Listeners for all mediaplayer events.
 */
final class MediaListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Forwards every MediaPlayer callback to the host VideoPlayer.
     */
    private VideoPlayer player;

    /**
     * Instantiate the new media listener.
     * @param host Host player for this listener.
     */
    MediaListener(VideoPlayer host) {
        this.player = host;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        this.player.notifyOnBufferingChange(player, percent);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.player.NotifyOnEnd(player);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // MediaPlayer calls the completion listener after an error only when this returns false,
        // so the host's result decides that.
        return this.player.notifyOnPlayerError(player, what, extra);
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.player.notifyOnPrepared(player);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        this.player.notifyOnVideoSizeChanged(width, height);
    }
}
