package com.app.vodioapp.ui.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ResultListener;

// callback that takes an imageview and binds the bitmap in the result to it.
final class BitmapCallback implements ResultListener
{
    /**
     * The target view that receives the loaded bitmap.
     */
    private ImageView imageView;

    BitmapCallback(ImageView imageView)
    {
        this.imageView = imageView;
    }

    /**
     * The result must be a Bitmap; it replaces the image view's current content.
     */
    public final void onSuccess(Object result)
    {
        Bitmap mBitmap = (Bitmap)result;
        this.imageView.setImageBitmap(mBitmap);
    }

    /**
     * On failure the image view keeps whatever image it already shows.
     */
    public final void onFailure(Throwable error)
    {
        // failures are ignored
    }
}
