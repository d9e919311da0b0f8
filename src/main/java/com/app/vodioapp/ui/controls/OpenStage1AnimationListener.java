package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when a button's open animation ends and opens the next button, so the buttons open one
 * after another.
 */
final class OpenStage1AnimationListener implements Animation.AnimationListener {

	private ChannelViewCellVideoInteractionBtnsContainer container;
	private int index;
	private View button;

	OpenStage1AnimationListener(ChannelViewCellVideoInteractionBtnsContainer container, int index, View button) {
		this.container = container;
		this.index = index;
		this.button = button;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// hide() clears the running animation, which ends it early: the closing container opens
		// no further button.
		if (!container.hidden && button.getVisibility() == View.VISIBLE) {
			container.showButton(index + 1);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
