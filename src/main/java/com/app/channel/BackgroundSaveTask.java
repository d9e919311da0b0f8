package com.app.channel;

import com.app.common.CompatAsyncTask;

/**
 * Saves a video item through the registry off the calling thread; any exception from the save is
 * swallowed and the result is always null.
 */
final class BackgroundSaveTask extends CompatAsyncTask {
    private ActivityRegistry registry;
    private VideoItem2 video;
    private VideoInfo callback;
    private VideoActivity2 activityType;
    private boolean forceRefresh;
    
    BackgroundSaveTask(ActivityRegistry src, VideoItem2 params, VideoInfo bundle, VideoActivity2 activityType, boolean forceRefresh) {
        this.registry = src;
        this.video = params;
        this.callback = bundle;
        this.activityType = activityType;
        this.forceRefresh = forceRefresh;
    }
    
    private Void saveItem() {
        try {
            registry.saveVideoItem(video, callback, activityType, this.forceRefresh);
        }
        catch(Exception ex) {
        }
        return ( null );
    }
    
    @Override
    protected final Object doInBackground(Object[] input) {
        return saveItem();
    }    
}
