/*
 * Result listener for TargetBitmapLoader that hands the loaded thumbnail to the loader's target
 * when one is set. Failures are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

final class TargetBitmapCallback implements ResultListener {
	private TargetBitmapLoader loader = null;
	
	TargetBitmapCallback(TargetBitmapLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void onSuccess(Object result) {
		// render the image
		Bitmap thumbnail = (Bitmap) result;
		if (loader.target != null)
			loader.target.setBitmap(thumbnail);
	}

	@Override
	public final void onFailure(Throwable t) {
		
	}
}
