package com.app.vodioapp.ui.controls;

/**
 * Different states of the player.
 */
enum PlayerState {
    /**
     * UNKNOWN is the idle starting state. ERROR is set when the media list request fails while
     * connected.
     */
    UNKNOWN,
    PREPARING_MEDIA,
    ERROR,
    PREPARING,
    READY, RESETING;
}
