package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that set fade out view visibility to invisible after animation finished.
 */
final class HideViewOnFadeEnd implements Animation.AnimationListener {
	private View view;
	
	HideViewOnFadeEnd(View v) {
		this.view = v;
	}

	

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE, not GONE, so the faded view still occupies its layout space and its siblings
		// do not shift.
		this.view.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
