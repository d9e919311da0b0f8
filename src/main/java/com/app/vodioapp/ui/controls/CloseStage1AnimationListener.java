/*
 * Chains the second stage of a two-stage close animation. When stage one ends, it loads the
 * stage-two animation, shortens it to 120 ms with a 1.6 deceleration, and starts it on the primary
 * view. HideViewsAnimationListener then reads both views from this object, which is why they are
 * package-visible fields, and hides them once stage two finishes.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.app.android_news.R;

final class CloseStage1AnimationListener implements Animation.AnimationListener {
	
	final View primaryView;
	
	final View secondaryView;
	
	private ChannelViewCellVideoInteractionBtnsContainer container;

	CloseStage1AnimationListener(ChannelViewCellVideoInteractionBtnsContainer container, View primary, View secondary) {
		this.container = container;
		this.primaryView = primary;
		this.secondaryView = secondary;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Animation closeAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.interaction_btn_close_stage2);
		closeAnimation.setDuration(120L);
		closeAnimation.setInterpolator(new DecelerateInterpolator(1.6f));
		primaryView.startAnimation(closeAnimation);
		
		closeAnimation.setAnimationListener(
			new HideViewsAnimationListener(this)
		);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
