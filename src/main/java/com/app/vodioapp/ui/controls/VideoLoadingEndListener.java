/*
 * When the loading animation ends, applies any pending incoming source to the container. It then
 * posts a LoadingViewRemover so that the loading image is detached and removed on a later pass of
 * the message loop. The loading image and target container are package-visible because the remover
 * reads them.
 */
package com.app.vodioapp.ui.controls;

import android.os.Handler;
import android.view.animation.Animation;

final class VideoLoadingEndListener implements Animation.AnimationListener {
	private VideoPlayerContainer container = null;
	final VideoViewVideoLoadingImage loadingImage;
	final VideoPlayerContainer targetContainer;
	
	VideoLoadingEndListener(VideoPlayerContainer container,
			VideoViewVideoLoadingImage loadingImage,
			VideoPlayerContainer targetContainer) {
		this.container = container;
		this.loadingImage = loadingImage;
		this.targetContainer = targetContainer;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Without a pending incoming source, the container keeps its current source.
		if (container.incomingSource != null) {
			container.setSource(container.incomingSource);
		}

		// remove the loading view on a later pass of the message loop
		Handler h1 = new Handler();
		// new Handler() binds to the current thread's looper, so this callback must run on a
		// thread that has one, such as the UI thread.
		h1.post(new LoadingViewRemover(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
