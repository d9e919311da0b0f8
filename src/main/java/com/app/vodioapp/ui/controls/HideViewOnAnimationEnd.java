package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * A listener that hide the given view once the animation is finished. 
 */
final class HideViewOnAnimationEnd implements Animation.AnimationListener {
	private View view;
	
	HideViewOnAnimationEnd(View v) {
		this.view = v;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE, so the view keeps its layout space after the animation.
		// Start and repeat are ignored.
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
