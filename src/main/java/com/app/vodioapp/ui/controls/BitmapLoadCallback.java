/*
 * Handles the result of a bitmap load for one AddChannelSelectBundleItem. Success and failure both
 * call showLoadingImageView() on the item, and only a success can install the bitmap.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

final class BitmapLoadCallback implements ResultListener
{
    private AddChannelSelectBundleItem item;

    BitmapLoadCallback(final AddChannelSelectBundleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onSuccess(final Object r)
    {
        final Bitmap bmp = (Bitmap) r;
        this.item.showLoadingImageView();
        // The item keeps only the first bitmap, and only while it is visible; any later result is
        // dropped.
        if (this.item.visible && this.item.cachedBitmap == null)
        {
            this.item.cachedBitmap = bmp;
            this.item.imageView.setImageBitmap(bmp);
        }
    }

    @Override
    public final void onFailure(final Throwable e)
    {
        this.item.showLoadingImageView();
    }
}
