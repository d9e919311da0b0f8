package com.app.channel;

/**
 * Told when an activity (like, watch later, watched ...) is set on or cleared from a video.
 */
public interface VideoActivityListener {
    public void dispatch(Playable video, VideoActivityType activity, boolean value);
}
