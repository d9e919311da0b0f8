/*
 * Detaches the target view from its parent when the animation ends, such as after a fade-out. The
 * target must still have a ViewGroup parent at that point, or the cast or call fails.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class RemoveViewOnAnimationEnd
		implements Animation.AnimationListener
{
	private View target;

	RemoveViewOnAnimationEnd(View target)
	{
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		((ViewGroup)target.getParent()).removeView(target);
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
