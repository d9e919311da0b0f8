package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.PlaybackController;

/**
 * Forwards every call to delegate unchanged, except seeks.
 */
final class PlaybackListenerWrapper implements PlaybackController {

    PlaybackController delegate;
    private SelectionFilter filter;
    PlaybackListenerWrapper(PlaybackController delegate, SelectionFilter filter) {
        this.delegate = delegate;
        this.filter = filter;
    }

    @Override
    public final void play() {
        delegate.play();
    }

    @Override
    public final void setSpeed(float speed) {
        delegate.setSpeed(speed);
    }

    @Override
    public final void seekToIndex(int index) {
        // A seek to an index the filter rejects is dropped silently.
        if (filter.accept(index))
            delegate.seekToIndex(index);
    }

    @Override
    public final void setProgress(int position, int elapsedTime, int videoDuration) {
        delegate.setProgress(position, elapsedTime, videoDuration);
    }

    @Override
    public final void pause() {
        delegate.pause();
    }

    @Override
    public final void setVolume(float volume) {
        delegate.setVolume(volume);
    }

    @Override
    public final void stop() {
        delegate.stop();
    }

    @Override
    public final void reset() {
        delegate.reset();
    }
}
