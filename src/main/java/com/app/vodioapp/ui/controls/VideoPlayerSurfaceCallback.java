/*
 * Keeps the player's surfaceHolder field and its media player's display in step with the surface:
 * both are set when the surface is created and cleared when it is destroyed.
 */
package com.app.vodioapp.ui.controls;

import android.view.SurfaceHolder;

final class VideoPlayerSurfaceCallback
		implements SurfaceHolder.Callback
{
	private VideoPlayer player;

	VideoPlayerSurfaceCallback(VideoPlayer player)
	{
		this.player = player;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
		String.format("surfaceChanged width=%d height=%d", new Object[] { Integer.valueOf(width), Integer.valueOf(height) });
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		this.player.surfaceHolder = surfaceHolder;
		// Exceptions from setDisplay on creation are swallowed, and the holder stays stored even
		// if attaching failed.
		try
		{
			if (this.player.player != null) {
				this.player.player.setDisplay(this.player.surfaceHolder);
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// The holder is cleared before detaching the display so the player does not keep a surface
		// that is gone. Exceptions here are not caught.
		this.player.surfaceHolder = null;
		if (this.player.player != null) {
			this.player.player.setDisplay(null);
		}
	}
}
