/*
 * Receives a thumbnail load result and shows it in the given image view. The result is cast to
 * Bitmap, and a failure leaves the image view unchanged.
 */
package com.app.vodioapp.ui.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ResultListener;

final class CrossPromotionImageCallback implements ResultListener {

    private ImageView imageView;

    CrossPromotionImageCallback( ImageView view ) {
        imageView = view;
    }

    @Override
    public void onSuccess( Object result ) {
        Bitmap bitmap = ( Bitmap )result;
        imageView.setImageBitmap( bitmap );
    }

    @Override
    public void onFailure( Throwable ignore ) {
        // Ignored in this controller
    }
}
