/*
 * Background task that fetches one URL's bitmap at full size through its ImageLoader.
 */
package com.app.common;

final class LoadByUrlTask extends AsyncCallbackTask {
    private ImageLoader loader;

    LoadByUrlTask(ResultListener listener, ImageLoader imageLoader) {
        super(listener);
        this.loader = imageLoader;
    }

    protected final Object compute(Object[] url) {
        // Zero bounds turn off scaling, and passing this lets cancellation stop the download.
        return this.loader.downloadBitmap(((String[]) url)[0], 0, 0, this);
    }
}
