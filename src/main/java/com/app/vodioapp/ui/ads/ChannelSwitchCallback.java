/*
 * Handles the result of ChannelManager.addChannel. On success it re-keys the controller in
 * channelsById under the returned source's id, sets that source and reloads its window; a null
 * source is treated as a failure. Failure drops the channel from the list, reselects the first
 * channel, marks the manager changed and calls the listener's onHide.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.Streamable;
import com.app.common.ResultListener;

import java.util.Iterator;

final class ChannelSwitchCallback implements ResultListener {

	private ChannelManager manager;
	private ChannelController channel;

	ChannelSwitchCallback(ChannelManager manager, ChannelController channel) {
		this.manager = manager;
		this.channel = channel;
	}
	
	@Override
	public final void onSuccess(Object object) {
		final Streamable source = (Streamable) object;
		Iterator i = manager.channelsById.keySet().iterator();
		String key;
		while (i.hasNext()) {
			key = (String) i.next();
			// Breaking right after remove keeps the key-set iterator from being advanced after the
			// map has changed.
			if ((ChannelController) manager.channelsById.get(key) == channel) {
				manager.channelsById.remove(key);
				break;
			}
		}
		if (channel != null)
			channel.setRequested(false);
		if (source != null) {
			manager.channelsById.put(source.getAndroidId(), channel);
			channel.setSource(source);
			channel.reloadWindow();
		} else {
			onFailure(new Throwable("Empty Channel"));
		}
	}
	
	@Override
	public final void onFailure(Throwable cause) {
		manager.channels.remove(channel);
		manager.selectFirstChannel();
		manager.changed = true;
		if (channel != null)
			channel.setRequested(false);
		if (manager.listener != null) {
			manager.listener.onHide();
		}
	}

}
