/*
 * Handles the friend-list result requested by ChannelManager.loadFavoriteActivity. It scans each
 * activity-type Feed for the entry whose id is the favorites activity code. For that entry it gets
 * or creates a controller through the app-wide ChannelManager and asks the account to add the
 * channel, with FavoriteChannelCallback finishing the job. Failures are ignored.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.BundleType;
import com.app.channel.Feed;
import com.app.channel.Media;
import com.app.channel.VideoActivityType;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.Iterator;
import java.util.List;

final class FavoriteActivityCallback implements ResultListener {

	final ChannelManager manager;

	FavoriteActivityCallback(ChannelManager cm) {
		this.manager = cm;
	}

	@Override
	public final void onSuccess(Object result) {
		ChannelController channel;
		List list = (List) result;
		Feed entry;
		for (Iterator ii = list.iterator(); ii.hasNext();) {
			entry = (Feed) ii.next();
			if (entry.getBundleType() == BundleType.BUNDLE_TYPE_ACTIVITY) {
				Feed feed = entry;
				Media media;
				for (Iterator i = feed.getEntries().iterator(); i.hasNext();) {
					media = (Media) i.next();
					if (media.getAndroidId().equals(
								VideoActivityType.getCode(VideoActivityType.ACTIVITY_FAVORITE))) {
						channel = MainActivity.getChannelManager().updateChannel(media);
						FavoriteChannelCallback callback =
								new FavoriteChannelCallback(this, channel);
						MainActivity.getCurrentAccount().addChannelAsync(
								channel.getSource(), callback);
						// This break only leaves the inner loop, so each activity feed that holds
						// the favorites entry sends its own add request.
						break;
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(Throwable cause) {
	}

}
