/*
 * Sends every click on the showcase button to the overlay's Actionable. That listener must be set
 * before the first click.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class ShowcaseClickListener
		implements View.OnClickListener
{
	private ShowcaseOverlay owner;

	ShowcaseClickListener(ShowcaseOverlay owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.listener.onAction();
	}
}
