/*
 * Seeks the web player by running seekTo on element player1, with the target computed from a
 * progress fraction. Exceptions are swallowed.
 */
package com.app.vodioapp.ui.controls;

final class SeekScriptRunnable
		implements Runnable
{
	private WebVideoPlayer player;
	private float progress;

	SeekScriptRunnable(WebVideoPlayer player, float progress)
	{
		this.player = player;
		this.progress = progress;
	}

	@Override
	public final void run()
	{
		try
		{
			// The target is progress times duration, truncated to int. For example, 0.25 with a
			// duration of 200 gives seekTo(50,true).
			player.webView.loadUrl("javascript:document.getElementById(\"player1\").seekTo(" + String.valueOf((int)(this.progress * this.player.duration)) + "," + true + ");");
			return;
		}
		catch (Exception e)
		{
		}
	}
}
