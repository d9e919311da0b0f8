/*
 * Receives the result of an image load for one ChannelController. On success it stores the Bitmap
 * in the channel's cachedImage field and tells each registered ChannelItemListener that the
 * thumbnail is loaded; failures are ignored.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

import java.util.Iterator;
import java.util.List;

final class ChannelBitmapCallback implements ResultListener {

	private ChannelController channel;
	ChannelBitmapCallback(ChannelController channel) {
		this.channel = channel;
	}

	@Override
	public final void onSuccess(Object object) {
		// The bitmap is stored before listeners are told, so onThumbnailLoaded handlers can read
		// cachedImage.
		channel.cachedImage = (Bitmap) object;
		final List<ChannelItemListener> l = channel.listeners;
		for (Iterator<ChannelItemListener> i = l.iterator(); i.hasNext();) {
			final ChannelItemListener listener = i.next();
			listener.onThumbnailLoaded();
		}
		
	}

	@Override
	public final void onFailure(Throwable cause) {
	}
}
