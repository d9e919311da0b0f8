package com.app.vodioapp.ui.controls;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Listener that fades out the item when the animation is complete */
final class FadeOutOnEndListener implements Animation.AnimationListener {
	private PageControlItem item; 
	
	FadeOutOnEndListener(PageControlItem item) {
		this.item = item;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
        // fade will be executed right after the finished animation
        AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        // zero duration makes the fade immediate
        fadeAnim.setDuration(0); 
        // FillAfter holds alpha at 0 after the zero-length fade, so the item stays hidden until
        // another animation replaces this one.
        fadeAnim.setFillAfter(true);
        item.startAnimation(fadeAnim);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
