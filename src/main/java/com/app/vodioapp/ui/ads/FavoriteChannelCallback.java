/*
 * Finishes adding the favorites channel. When the account returns a source and the active
 * listener's class name is not exactly MainActivity's, the controller takes that source, is
 * appended to the manager's list, and the manager is marked changed.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.Streamable;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.activities.MainActivity;

final class FavoriteChannelCallback implements ResultListener {

	private FavoriteActivityCallback callback;
	private ChannelController channel;

	FavoriteChannelCallback(FavoriteActivityCallback callback, ChannelController channel) {
		this.callback = callback;
		this.channel = channel;
	}
	
	@Override
	public final void onSuccess(Object object) {
		Streamable item = (Streamable) object;
		if (item != null && MainActivity.getActiveListener().getClass().getName().compareTo(MainActivity.class.getName()) != 0) {
			channel.setSource(item);
			callback.manager.channels.add(channel);
			callback.manager.changed = true;
		}
		
	}
	
	@Override
	public final void onFailure(Throwable cause) {
	}

}
