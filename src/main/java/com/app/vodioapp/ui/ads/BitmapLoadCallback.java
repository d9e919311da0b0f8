/*
 * Receives the channel image requested by ChannelController.updateSource, derives the thumbnail
 * and background from it, and passes them to the controller's listeners. It clears pendingCallback
 * on both success and failure, so updateSource can start another request.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

import com.app.common.ResultListener;
import com.app.vodioapp.ui.utils.DisplayUtils;

final class BitmapLoadCallback implements ResultListener {
    private ChannelController owner;

    BitmapLoadCallback(ChannelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Bitmap bitmap2 = bitmap;
        this.owner.pendingCallback = null;
        if (this.owner.fallbackLoading) {
            // In fallback mode the total count is drawn onto the image; a null result keeps the
            // plain bitmap.
            Bitmap bitmap3 = DisplayUtils.applyOverlay(this.owner.getTotalCount(), bitmap);
            if (bitmap3 != null) {
                bitmap2 = bitmap3;
            }
        }
        if (this.owner.source != null || this.owner.loadingImage) {
            // The thumbnail is 20% of the image width, so an image 500px wide becomes 100px. When
            // neither condition holds, the listeners get the previous thumbnail, which may be
            // null.
            this.owner.thumbnail = DisplayUtils.scaleBitmap(bitmap2, (int) (((double) bitmap2.getWidth()) * 0.2d));
        }
        if (this.owner.isSpecialSource()) {
            this.owner.backgroundImage = bitmap2;
        }
        for (ChannelItemListener listener : this.owner.listeners) {
            listener.onChannelImageLoaded(this.owner.thumbnail);
        }
        if (this.owner.backgroundImage != null) {
            for (ChannelItemListener listener2 : this.owner.listeners) {
                listener2.onBackgroundLoaded(this.owner.backgroundImage);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        this.owner.pendingCallback = null;
    }
}
