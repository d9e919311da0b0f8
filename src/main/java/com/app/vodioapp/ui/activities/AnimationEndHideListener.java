/*
 * Animation listener that takes its view out of the layout once the animation ends; start and
 * repeat events are ignored.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class AnimationEndHideListener implements Animation.AnimationListener {

    private View view;

	AnimationEndHideListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the view also stops taking space after the animation.
		view.setVisibility(View.GONE);
		new Handler().postDelayed(new NoOpRunnable(), 100);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
