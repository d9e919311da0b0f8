/*
 * Listens for the end of a footer transition animation, then binds the post that was queued while
 * it ran and fades the given view back in.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FotterFadeInListener
		implements Animation.AnimationListener
{
	private VideoViewVerticalFotter fotter;
	private int duration;
	private View view;

	FotterFadeInListener(VideoViewVerticalFotter fotter, View view)
	{
		this.fotter = fotter;
		// The total is 300 ms, and the fade-in below uses half of it, 150 ms.
		duration = 300;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The flag is cleared before bindPost so that the footer is no longer marked as
		// transitioning when the queued post is bound.
		fotter.transitioning = false;
		fotter.bindPost(fotter.pendingPost);
		// The queued post is dropped after binding, so a later transition cannot bind it a second
		// time.
		fotter.pendingPost = null;
		AlphaAnimation animation2 = new AlphaAnimation(0.0F, 1.0F);
		animation2.setDuration(duration / 2);
		view.startAnimation(animation2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
