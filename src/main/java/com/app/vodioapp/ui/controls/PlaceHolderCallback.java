/*
 * Ad callback that opens the stored channel's video in the placeholder once the ad is closed. Load
 * and failure events do nothing here, so only onAdClosed leads to playback.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.ads.AdCallback;
import com.app.vodioapp.ui.ads.ChannelController;

final class PlaceHolderCallback implements AdCallback {
	private ChannelViewCellPlaceHolder placeHolder;
	private ChannelController channel;
	
	PlaceHolderCallback(ChannelViewCellPlaceHolder holder, ChannelController channel){
		placeHolder = holder;
		this.channel = channel;
	}

	@Override
	public final void onAdLoaded() {
	}

	@Override
	public final void onAdFailed() {
	}

	@Override
	public final void onAdClosed() {
		placeHolder.openVideo(channel);
	}
}
