/*
 * Runs when the old tip card finishes its shrink-and-fade. It applies any title or button text
 * queued while that card was up, tears the card down and builds a new card around the view passed
 * in.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ShowcaseDismissListener
		implements Animation.AnimationListener
{
	private View anchor;
	private ShowcaseOverlay owner;

	ShowcaseDismissListener(ShowcaseOverlay owner, View anchor)
	{
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (this.owner.pendingTitle != null)
		{
			this.owner.titleView.setText(this.owner.pendingTitle);
			this.owner.pendingTitle = null;
		}
		if (this.owner.pendingButtonText != null)
		{
			this.owner.button.setText(this.owner.pendingButtonText);
			this.owner.pendingButtonText = null;
		}
		// Children are removed first because showTip adds the same titleView and button to the new
		// card, and a view can have only one parent.
		this.owner.tipContainer.removeAllViews();
		ViewGroup parent = (ViewGroup)this.owner.tipContainer.getParent();
		parent.removeView(this.owner.tipContainer);
		// Cleared before showTip, which creates and assigns a fresh container.
		this.owner.tipContainer = null;
		this.owner.showTip(this.anchor);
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
