/*
 * Ends the close animation chain: when stage two finishes, it sets both views held by the
 * stage-one listener to INVISIBLE, so they keep their layout space.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

final class HideViewsAnimationListener implements Animation.AnimationListener {
	
	private CloseStage1AnimationListener previousListener;

	HideViewsAnimationListener(CloseStage1AnimationListener stage1AnimationListener) {
		this.previousListener = stage1AnimationListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		previousListener.primaryView.setVisibility(View.INVISIBLE);
		previousListener.secondaryView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
}
