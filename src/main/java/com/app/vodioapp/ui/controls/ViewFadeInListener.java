/*
 * After a controls transition animation ends, it clears the owner's transitioning flag, binds the
 * post deferred during the transition and fades views back in.
 */
package com.app.vodioapp.ui.controls;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class ViewFadeInListener
		implements Animation.AnimationListener
{
	private View firstView;
	private View secondView;
	private int duration;
	private VideoViewPlayerControlsSuperView owner;

	ViewFadeInListener(VideoViewPlayerControlsSuperView owner, View firstView, View secondView)
	{
		this.owner = owner;
		// Total duration is 300 ms, and the fade-in below runs for half of it, 150 ms.
		duration = 300;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		this.owner.transitioning = false;
		// deferredPost is not cleared here and keeps its value after binding.
		this.owner.bindPost(this.owner.deferredPost);

		AlphaAnimation animation2 = new AlphaAnimation(0.0F, 1.0F);
		animation2.setDuration(duration / 2);
		// firstView fades in only in landscape, while secondView always does. Both use one shared
		// animation instance.
		if (owner.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			firstView.startAnimation(animation2);
		}
		secondView.startAnimation(animation2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
