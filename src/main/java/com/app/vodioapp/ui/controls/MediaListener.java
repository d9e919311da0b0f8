/*
 * Adapts the Android MediaPlayer callbacks to one VideoPlayer: each callback forwards the event to
 * a static VideoPlayer handler, with the owning player first and the reporting MediaPlayer after
 * it, so that one listener object can be registered for all five events.
 */
package com.app.vodioapp.ui.controls;

import android.media.MediaPlayer;

/**
 * Listeners for all mediaplayer events.
 */
final class MediaListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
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
        VideoPlayer.handleBufferingUpdate(this.player, player, percent);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        VideoPlayer.handleCompletion(this.player, player);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // The handler's boolean is returned as is; MediaPlayer treats false as unhandled and then
        // also calls the completion listener.
        return VideoPlayer.handleError(this.player, player, what, extra);
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        VideoPlayer.handlePrepared(this.player, player);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        // The MediaPlayer argument is dropped here; only the new size goes on.
        VideoPlayer.handleVideoSizeChanged(this.player, width, height);
    }
}
