/*
 * Handles the result of loading a channel's Streamable. On success it sets that source on the
 * ChannelController, stamps createdAt with the current wall-clock time in milliseconds and tells
 * listeners that loading has started; on failure it tells them that loading has finished.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.Streamable;
import com.app.common.ResultListener;

import java.util.Iterator;
import java.util.List;

final class ChannelLoadCallback implements ResultListener {

	private ChannelController channel;
	
	ChannelLoadCallback(ChannelController channel) {
		this.channel = channel;
	}

	@Override
	public final void onSuccess(Object object) {
		final Streamable item = (Streamable) object;
		channel.setSource(item);
		channel.createdAt = System.currentTimeMillis();
		final List<ChannelItemListener> l = channel.listeners;
		for (Iterator<ChannelItemListener> i = l.iterator(); i.hasNext();) {
			final ChannelItemListener listener = i.next();
			listener.onLoadingStarted();
		}
	}

	@Override
	public final void onFailure(Throwable cause) {
		// The source and createdAt are left unchanged on failure; only the listeners are told.
		final List<ChannelItemListener> l = channel.listeners;
		for (Iterator<ChannelItemListener> i = l.iterator(); i.hasNext();) {
			final ChannelItemListener listener = i.next();
			listener.onLoadingFinished();
		}
	}
}
