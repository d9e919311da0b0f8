/*
 * Wraps a PlaybackListener and passes each of its eight events to delegate with the same
 * arguments, except onPlaybackError, which reaches delegate only when filter.accept returns true
 * for the code. Neither field is checked for null, so both must be set before the first event
 * arrives.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackListener;

/**
 * Forwards every call to delegate unchanged, except seeks.
 */
final class PlaybackListenerWrapper implements PlaybackListener {

    /**
     * Receives every forwarded event; it is package-visible, unlike filter, so other code in this
     * package can reach it.
     */
    PlaybackListener delegate;
    private SelectionFilter filter;
    PlaybackListenerWrapper(PlaybackListener delegate, SelectionFilter filter) {
        this.delegate = delegate;
        this.filter = filter;
    }

    @Override
    public final void onPlaybackStarted() {
        delegate.onPlaybackStarted();
    }

    @Override
    public final void onPlaybackProgress(float progress) {
        delegate.onPlaybackProgress(progress);
    }

    @Override
    public final void onPlaybackError(int errorCode) {
        // An error code that the filter rejects is dropped silently.
        if (filter.accept(errorCode))
            delegate.onPlaybackError(errorCode);
    }

    @Override
    public final void onPlaybackReady(int duration, int width, int height) {
        delegate.onPlaybackReady(duration, width, height);
    }

    @Override
    public final void onPlaybackPaused() {
        delegate.onPlaybackPaused();
    }

    @Override
    public final void onBufferingProgress(float buffered) {
        delegate.onBufferingProgress(buffered);
    }

    @Override
    public final void onPlaybackCompleted() {
        delegate.onPlaybackCompleted();
    }

    @Override
    public final void onPlaybackStalled() {
        delegate.onPlaybackStalled();
    }
}
