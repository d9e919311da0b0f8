/*
 * Click handler that sends every click to the controls view's onSwipeLeft, whichever view was
 * clicked.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class PlayerClickListener
		implements View.OnClickListener
{
	private VideoViewPlayerControlsSuperView owner;

	PlayerClickListener(VideoViewPlayerControlsSuperView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onSwipeLeft();
	}
}
