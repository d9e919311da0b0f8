/*
 * Runs registry.saveVideoItem off the calling thread with the video, info, activity type and
 * refresh flag captured at construction.
 */
package com.app.channel;

import com.app.common.CompatAsyncTask;

final class BackgroundSaveTask extends CompatAsyncTask {
    private ActivityRegistry registry;
    private Playable video;
    private VideoInfo callback;
    private VideoActivityType activityType;
    private boolean forceRefresh;
    
    BackgroundSaveTask(ActivityRegistry src, Playable params, VideoInfo bundle, VideoActivityType activityType, boolean forceRefresh) {
        this.registry = src;
        this.video = params;
        this.callback = bundle;
        this.activityType = activityType;
        this.forceRefresh = forceRefresh;
    }
    
    private Void saveItem() {
        try {
            // Any exception from the save is swallowed and the task always yields null, so callers
            // cannot tell failure from success.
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
