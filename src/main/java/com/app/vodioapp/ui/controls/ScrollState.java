package com.app.vodioapp.ui.controls;

/**
 * Different scroll states of the view.
 */
public enum ScrollState {
    /**
     * IDLE means no movement. TOUCH_SCROLL means the finger is moving it. FLING means it is moving
     * on after release.
     */
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING;
}
