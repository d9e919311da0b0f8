/*
 * Chrome client for the player's WebView. A request for the default video poster starts playback
 * on the player, and the client supplies neither a poster bitmap nor a custom loading view.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

final class PlayerWebChromeClient
		extends WebChromeClient
{
	private WebVideoPlayer player;

	PlayerWebChromeClient(WebVideoPlayer player)
	{
		this.player = player;
	}

	/**
	 * Asking for a default poster starts playback. Null supplies no poster.
	 */
	@Override
	public final Bitmap getDefaultVideoPoster()
	{
		player.play();
		return null;
	}

	@Override
	public final View getVideoLoadingProgressView()
	{
		// Returning null lets the WebView show its own default loading view while video loads.
		return null;
	}

	@Override
	public final void onConsoleMessage(String msg, int line, String sourceID)
	{
		new StringBuilder().append(msg).append(" -- From line ").append(line).append(" of ").append(sourceID);
	}

	@Override
	public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

	}
}
