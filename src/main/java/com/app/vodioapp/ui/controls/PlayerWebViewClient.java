/*
 * WebView client that loads every URL the page navigates to in the same WebView and returns true,
 * which marks the navigation as already handled.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient
{
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public final void onPageFinished(WebView webview, String url) {

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		webview.loadUrl(url);
		return true;
	}
}
