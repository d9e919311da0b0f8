/*
 * Result listener that shows a loaded bitmap in the given image view. A failure leaves the view's
 * previous image in place.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ResultListener;

final class ImageViewBitmapCallback implements ResultListener {
	private ImageView imageView = null;

	ImageViewBitmapCallback(ImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public final void onSuccess(Object result) {
		// The result must be a Bitmap, or this cast throws.
		Bitmap thumbnail = (Bitmap) result;
		this.imageView.setImageBitmap(thumbnail);
	}

	@Override
	public final void onFailure(Throwable t) {
		// do nothing
	}

}
