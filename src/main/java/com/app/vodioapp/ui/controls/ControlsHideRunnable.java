/*
 * Holds the controls view it was built with and calls layoutLandscapeButtons on it each time run
 * is invoked, so the layout step can be queued or delayed.
 */
package com.app.vodioapp.ui.controls;

/**
 * Wraps layoutLandscapeButtons as a Runnable.
 */
final class ControlsHideRunnable
		implements Runnable
{
	private VideoViewPlayerControlsSuperView owner;

	ControlsHideRunnable(VideoViewPlayerControlsSuperView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.layoutLandscapeButtons();
	}
}
