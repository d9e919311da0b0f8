/*
 * Animation listener whose start, repeat and end callbacks all do nothing, so attaching it adds no
 * behaviour to a slide-in animation.
 */
package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

final class StripSlideInListener implements Animation.AnimationListener {
	@Override
	public final void onAnimationEnd(Animation animation) {
		// do nothing
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// do nothing
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// do nothing
	}
}
