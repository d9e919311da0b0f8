/*
 * Makes the given view INVISIBLE when its animation ends, so a fade-out leaves the view hidden but
 * still taking up layout space.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

final class HideLoadingOnFadeEnd
		implements Animation.AnimationListener
{
	private View view;

	HideLoadingOnFadeEnd(View view)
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
