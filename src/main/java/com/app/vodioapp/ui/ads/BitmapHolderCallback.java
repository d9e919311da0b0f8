/*
 * Completes one BitmapHolder thumbnail load. Clearing pendingCallback on both outcomes lets
 * requestBitmap try again later. On success the bitmap is stored before the holder's current
 * listener, if one is set, is called.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

final class BitmapHolderCallback implements ResultListener {
	private BitmapHolder holder;
	
	BitmapHolderCallback(BitmapHolder pholder) {
		holder = pholder;
	}

	@Override
	public final void onFailure(Throwable t) {
		holder.pendingCallback = null;
	}

	@Override
	public final void onSuccess(Object response) {
		Bitmap bitmap = (Bitmap)response;
		holder.pendingCallback = null;
		holder.bitmap = bitmap;
		if (holder.listener != null) {
			holder.listener.onBitmapLoaded(holder.bitmap);
		}
	}
}
