/*
 * Posted by showTip. It clears the overlay's cached dim layer so it is redrawn with the current
 * anchor, then shows the new tip card and fades it in over 200 ms.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowcaseRevealRunnable
		implements Runnable
{
	private ShowcaseOverlay owner;

	ShowcaseRevealRunnable(ShowcaseOverlay owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.overlayBitmap = null;
		this.owner.invalidate();
		this.owner.tipContainer.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(200L);
		this.owner.tipContainer.startAnimation(fadeIn);
	}
}
