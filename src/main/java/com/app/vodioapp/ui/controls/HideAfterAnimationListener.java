/*
 * Animation listener that makes the view passed to its constructor INVISIBLE once the animation
 * ends, so the view keeps its layout space; start and repeat events do nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener
{
	private View target;
	
	HideAfterAnimationListener(View viewToHide)
	{
		target = viewToHide;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		target.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
