/*
 * Runs a script in the player's WebView that calls pauseVideo on the element player1. Any
 * exception is swallowed.
 */
package com.app.vodioapp.ui.controls;

final class PauseScriptRunnable
		implements Runnable
{
	private WebVideoPlayer player;

	PauseScriptRunnable(WebVideoPlayer player)
	{
		this.player = player;
	}

	@Override
	public final void run()
	{
		try
		{
			this.player.webView.loadUrl("javascript:document.getElementById(\"player1\").pauseVideo();");
			return;
		}
		catch (Exception e) {}
	}
}
