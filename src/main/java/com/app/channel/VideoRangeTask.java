package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

/**
 * Reads a range of a channel's (video, post) pairs off the main thread.
 */
final class VideoRangeTask extends AsyncCallbackTask {
    private VideoList channel;
    private int start;
    private int count;

    VideoRangeTask(ResultListener listener, VideoList channel, int start, int count) {
        super(listener);
        this.channel = channel;
        this.start = start;
        this.count = count;
    }

    @Override
    protected final Object compute(Object[] params) {
        return channel.fetchRange(start, count);
    }
}
