/*
 * Runs a script in the player's WebView that assigns element player1 to ytplayer and calls
 * playVideo only if the element exists. Exceptions are swallowed.
 */
package com.app.vodioapp.ui.controls;

final class PlayScriptRunnable
		implements Runnable
{
	private WebVideoPlayer player;

	PlayScriptRunnable(WebVideoPlayer player)
	{
		this.player = player;
	}

	@Override
	public final void run()
	{
		try
		{
			player.webView.loadUrl("javascript:" + "ytplayer = document.getElementById(\"player1\");if(ytplayer){ytplayer.playVideo();}");
			return;
		}
		catch (Exception e) {}
	}
}
