/*
 * Hides the player controls view once the animation it listens to ends. INVISIBLE keeps the view's
 * layout space, unlike GONE. Start and repeat events are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

final class HideControlsOnAnimationEnd
		implements Animation.AnimationListener
{
	private VideoViewPlayerControlsSuperView view;

	HideControlsOnAnimationEnd(VideoViewPlayerControlsSuperView view)
	{
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		this.view.setVisibility(View.INVISIBLE);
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
