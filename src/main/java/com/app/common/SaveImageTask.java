/*
 * Background task that writes one downloaded bitmap into its ImageLoader's cache under the URL it
 * came from.
 */
package com.app.common;

import android.graphics.Bitmap;

final class SaveImageTask extends CompatAsyncTask {
    private Bitmap bitmap;
    private ImageLoader owner;
    private String url;

    SaveImageTask(ImageLoader imageLoader, String str, Bitmap bitmap2) {
        this.owner = imageLoader;
        this.url = str;
        this.bitmap = bitmap2;
    }

    private Void saveImage() {
        try {
            // Errors are swallowed and the task always yields null, so a failed write only means
            // the next load downloads the image again.
            this.owner.cache.putBitmap(this.url, this.bitmap);
        } catch (Exception e) {
            // the image is just not cached
        }
        return null;
    }

    protected final Object doInBackground(Object[] objArr) {
        return saveImage();
    }
}
