/*
 * Lifecycle states of the cast player, which its callbacks both read and change.
 */
package com.app.vodioapp.ui.controls;

enum CastPlayerState
{
    UNKNOWN, ERROR, PREPARING, READY, PAUSE, PLAYING, SEEKING, RESETING,
            PREPARING_MEDIA;
}
