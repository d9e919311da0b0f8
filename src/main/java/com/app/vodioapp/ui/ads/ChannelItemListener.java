/*
 * Callbacks through which a ChannelController and its helper callbacks report images, item
 * changes, window readiness and source changes.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

public interface ChannelItemListener {

    void onItemAdded(int index, VideoCell item);

    void onChannelImageLoaded(Bitmap bitmap);

    void onBadgeLoaded(Bitmap bitmap);

    void onBackgroundLoaded(Bitmap bitmap);

    void onVisibleReady();

    void onItemRemoved();

    void onLoadingStarted();

    void onLoadingFinished();

    void onStateChanged();

    void onThumbnailLoaded();

    void onSourceChanged();
}
