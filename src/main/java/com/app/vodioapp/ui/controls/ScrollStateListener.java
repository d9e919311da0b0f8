package com.app.vodioapp.ui.controls;

/**
 * This interface is used to provide callbacks for scroll state changes.
 */
public interface ScrollStateListener {
    /**
     * Called with the new state each time scrolling changes.
     */
    public void onScrollStateChanged(ScrollState state);
}
