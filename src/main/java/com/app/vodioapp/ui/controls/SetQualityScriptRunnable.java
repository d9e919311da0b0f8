package com.app.vodioapp.ui.controls;

final class SetQualityScriptRunnable
		implements Runnable
{
	private WebVideoPlayer player;

	SetQualityScriptRunnable(WebVideoPlayer player)
	{
		this.player = player;
	}

	@Override
	public final void run()
	{
		// The stored quality is used only with hdEnabled; otherwise medium is always requested.
		String qualityCall = String.format("ytplayer.setPlaybackQuality(\"%s\");", new Object[] { this.player.hdEnabled ? this.player.quality : "medium" });
		String script = "ytplayer = document.getElementById(\"player1\");if(ytplayer){" + qualityCall + "}";
		this.player.webView.loadUrl("javascript:" + script);
	}
}
