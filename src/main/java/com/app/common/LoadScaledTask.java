/*
 * Background task that downloads one URL's bitmap, scaled to fit the width and height given at
 * construction.
 */
package com.app.common;

final class LoadScaledTask extends AsyncCallbackTask {
    private int height;
    private ImageLoader loader;
    private int width;

    LoadScaledTask(ResultListener listener, ImageLoader imageLoader, int width2, int height2) {
        super(listener);
        this.loader = imageLoader;
        this.width = width2;
        this.height = height2;
    }

    protected final Object compute(Object[] url) {
        // The task passes itself so that downloadBitmap stops once it is cancelled; only the first
        // URL is used.
        return this.loader.downloadBitmap(((String[]) url)[0], this.width, this.height, this);
    }
}
