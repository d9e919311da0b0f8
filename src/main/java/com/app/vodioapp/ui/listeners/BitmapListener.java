/*
 * Callback that receives an android Bitmap through onBitmapLoaded.
 */
package com.app.vodioapp.ui.listeners;

import android.graphics.Bitmap;

public interface BitmapListener {
	void onBitmapLoaded(Bitmap bitmap);
}
