/*
 * Handles the result of removing a channel from the account. Success needs nothing, because the
 * manager already removed it. On failure the channel is appended back to the list, re-resolves its
 * source with findMatchingSource, and the listener gets onShow.
 */
package com.app.vodioapp.ui.ads;

import com.app.common.ResultListener;

final class ChannelRestoreCallback implements ResultListener {

	private ChannelManager manager;
	private ChannelController channel;
	
	ChannelRestoreCallback(ChannelManager manager, ChannelController channel) {
		this.manager = manager;
		this.channel = channel;
	}
	
	@Override
	public final void onSuccess(Object result) {
	}
	
	@Override
	public final void onFailure(Throwable cause) {
		manager.channels.add(channel);
		channel.findMatchingSource();
		if (manager.listener != null) {
			manager.listener.onShow();
		}
		
	}
}
