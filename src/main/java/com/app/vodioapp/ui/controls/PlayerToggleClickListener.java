/*
 * Click handler that sends every click to the controls view's onSwipeRight and ignores which view
 * was clicked.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class PlayerToggleClickListener
		implements View.OnClickListener
{
	private VideoViewPlayerControlsSuperView owner;

	PlayerToggleClickListener(VideoViewPlayerControlsSuperView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		this.owner.onSwipeRight();
	}
}
