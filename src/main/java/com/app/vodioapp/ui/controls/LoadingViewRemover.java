/*
 * Runnable that detaches the loading image from its post and then removes it from the target
 * container, both read from the end listener.
 */
package com.app.vodioapp.ui.controls;

final class LoadingViewRemover implements Runnable {
	private VideoLoadingEndListener listener;
	
	LoadingViewRemover(VideoLoadingEndListener l) {
		this.listener = l;
	}
	
	@Override
	public final void run() {
		listener.loadingImage.detachPost();
		listener.targetContainer.removeView(listener.loadingImage);
	}
}
