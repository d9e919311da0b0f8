/*
 * Holds one video and its channel for a list cell and loads an author thumbnail and a channel
 * image for the observers attached to it. addDelegate starts each missing load with
 * AuthorThumbCallback or ChannelImageCallback, which store the bitmap and call notifyDelegates.
 * Observers get onItemAttached only once both images are present, and removeDelegate releases both
 * images when the last observer leaves. Add and remove calls made during a loop over delegates are
 * posted as tasks. Other methods map channel and video codes and activity flags to drawables and
 * send user activity through the current account.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.app.analytics.Analytics;
import com.app.channel.VideoActivityType;
import com.app.channel.VideoActivityListener;
import com.app.channel.VideoInfo;
import com.app.channel.Playable;
import com.app.common.AuthCallback;
import com.app.common.LoadListener;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoCell {
	/**
	 * Number of channel images held across all cells. ChannelImageCallback increments it and
	 * removeDelegate and clearImages decrement it.
	 */
	static int loadCounter = 0;
	/**
	 * Requested size for author thumbnail loads, shared by all cells; setThumbSize affects only
	 * loads started after it is called.
	 */
	private static int thumbWidth = 100;
	private static int thumbHeight = 100;

	/**
	 * True while notifyDelegates or a NotifyDelegatesTask loops over delegates. An ArrayList
	 * changed during iteration throws ConcurrentModificationException, so addDelegate and
	 * removeDelegate post their change instead.
	 */
	protected boolean delivering;
	String channelName;
	private VideoPlaylistHost source;
	/**
	 * A non-null request marks a load in flight. addDelegate starts a load only when both the
	 * bitmap and its request are null, and the callbacks reset the request to null in onStarted
	 * and on completion.
	 */
	LoadListener authorThumbRequest = null;
	LoadListener channelImageRequest = null;
	/**
	 * Handles returned by the loaders. removeDelegate calls onDone on them when the last observer
	 * leaves, and a null handle makes addDelegate call clearImages.
	 */
	AuthCallback authorThumbTask = null;
	AuthCallback channelImageTask = null;
	Bitmap channelImage = null;
	Bitmap authorThumb = null;
	/**
	 * Its size decides whether ChannelImageCallback keeps a loaded image and whether
	 * removeDelegate releases the bitmaps.
	 */
	List delegates = new ArrayList();
	private VideoInfo video = null;
	private Playable channel = null;
	int index = -1;
	Context context = null;

	/**
	 * Passing a delegate starts both image loads here, so video and pChannel must then be
	 * non-null.
	 */
	public VideoCell(VideoInfo video, Playable pChannel,
			Context pContext, ItemObserver pDelegate, int pIndex) {
		index = pIndex;
		context = pContext;
		channel = pChannel;
		this.video = video;

		if (pDelegate != null) {
			addDelegate(pDelegate);
		}
	}

	/**
	 * Does nothing until both images are loaded, so a cell that has only one image is not
	 * announced until the other load completes.
	 */
	void notifyDelegates() {
		if (isLoaded()) {
			delivering = true;
			for (Iterator iterator = delegates.iterator(); iterator.hasNext();) {
				ItemObserver observer = (ItemObserver) iterator.next();
				observer.onItemAttached(this);
			}
			delivering = false;
		}
	}

	public static void setThumbSize(int width, int height) {
		thumbWidth = width;
		thumbHeight = height;
	}

	public final void setIndex(int idx) {
		index = idx;
	}
	
	/**
	 * Thumbs up, thumbs down and favorite toggle. If the channel's progress already has the flag,
	 * the method dispatches false and logs Value "false". Otherwise it dispatches true and logs
	 * "true". Watched and shared are always dispatched as true. Any other type dispatches nothing
	 * and logs "false" under a null action name.
	 */
	public final void onActivityAction(VideoActivityType activity) {
		boolean result = true;
		String action = null;
		if (activity == VideoActivityType.ACTIVITY_THUMBSUP) {
			if (VideoActivityType.hasFlag(channel.getProgress(),
					VideoActivityType.ACTIVITY_THUMBSUP)) {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_THUMBSUP, false);
				result = false;
			}
			else {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_THUMBSUP, true);
			}
			action = "Activity Thumb Up";
		}
		else if (activity == VideoActivityType.ACTIVITY_THUMBSDOWN) {
			if (VideoActivityType.hasFlag(channel.getProgress(),
					VideoActivityType.ACTIVITY_THUMBSDOWN)) {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_THUMBSDOWN, false);
				result = false;
			}
			else {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_THUMBSDOWN, true);
			}
			action = "Activity Thumb Down";
		}
		else if (activity == VideoActivityType.ACTIVITY_FAVORITE) {
			if (VideoActivityType.hasFlag(channel.getProgress(),
					VideoActivityType.ACTIVITY_FAVORITE)) {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_FAVORITE, false);
				result = false;
			}
			else {
				MainActivity.getCurrentAccount().dispatchActivity(channel, video,
						VideoActivityType.ACTIVITY_FAVORITE, true);
				// Only adding a favorite reloads the favorite activity; removing one does not.
				MainActivity.getChannelManager().loadFavoriteActivity();
			}
			action = "Activity Watch Later";
		}
		else if ((activity == VideoActivityType.ACTIVITY_WATCHED)
				|| (activity == VideoActivityType.ACTIVITY_SHARED)) {
			MainActivity.getCurrentAccount().dispatchActivity(channel, video, activity, true);
			if (activity == VideoActivityType.ACTIVITY_WATCHED) {
				action = "Activity Watched";
			}
			else if (activity == VideoActivityType.ACTIVITY_SHARED) {
				action = "Activity Shared";
			}
		}
		else {
			result = false;
		}
		Map m = new HashMap();
		m.put("Value", Boolean.toString(result));
		Analytics.logEvent(action, m);
	}

	/**
	 * Duplicate observers are ignored. Otherwise each image that is neither loaded nor loading is
	 * requested, and notifyDelegates runs at once. If the cell is already fully loaded, the new
	 * observer and every existing one get onItemAttached again.
	 */
	public final void addDelegate(ItemObserver observer) {
		if (delegates.indexOf(observer) < 0) {
			if (delivering) {
				// new Handler() binds to the calling thread's Looper, so the caller needs one. The
				// duplicate check runs again when the posted task calls back in.
				new Handler().post(new AddDelegateTask(this, observer));
			}
			else {
				delegates.add(observer);
				
				new StringBuilder("65656 Video channel = ").append(channelName).append(" index = ").append(index).append(" delegates=").append(delegates.size());			

				if ((authorThumb == null) && (authorThumbRequest == null)) {
					authorThumbRequest = new AuthorThumbCallback(this);
					authorThumbTask = video.loadThumbnail(thumbWidth,
							thumbHeight, authorThumbRequest);
					// A null task counts as a failed start: clearImages drops both bitmaps and
					// posts a NotifyDelegatesTask.
					if (authorThumbTask == null) {
						clearImages();
					}
				}
	
				if ((channelImage == null) && (channelImageRequest == null)) {
					// The cell is passed twice because ChannelImageCallback stores results on its
					// first argument and calls clearImages on its second.
					channelImageRequest = new ChannelImageCallback(this, this);
					channelImageTask = channel
							.createView(channelImageRequest);
					if (channelImageTask == null) {
						clearImages();
					}
				}

				notifyDelegates();
			}
		}
	}

	/**
	 * channelName follows the source's title only when a non-null source is given; null leaves the
	 * previous name in place.
	 */
	public final void setSource(VideoPlaylistHost pSource) {
		source = pSource;
		if (source != null) {
			channelName = source.getTitle();
		}
	}

	public final boolean isChannelAllowed(VideoActivityListener status) {
		return channel.isSaved(status);
	}

	/**
	 * Compares channel id and video id. Returns false when either cell lacks a channel or video, or
	 * item is null.
	 */
	public final boolean isSameAs(VideoCell item) {
		if (channel == null) {
			return false;
		}
		if (video == null) {
			return false;
		}
		if ((item == null) || (item.channel == null) || (item.video == null)) {
			return false;
		}
		if (channel.getId().compareTo(item.channel.getId()) != 0) {
			return false;
		}
		if (video.getPath().compareTo(item.video.getPath()) != 0) {
			return false;
		}
		return true;
	}
	
	public final int getIndex() {
		return index;
	}

	/**
	 * When no observers remain, both loads are cancelled through onDone, both bitmaps are dropped,
	 * and loadCounter is decremented if a channel image was held. Removing an observer that was
	 * never added still runs this cleanup when the list is empty.
	 */
	public final void removeDelegate(ItemObserver observer) {
		if (delivering) {
			new Handler().post(new RemoveDelegateTask(this, observer));
		}
		else {
			delegates.remove(observer);
			if (delegates.size() == 0) {
				new StringBuilder("656577 abort ").append(channelName);
				if (channelImageTask != null) {
					channelImageTask.onDone();
				}
				if (authorThumbTask != null) {
					authorThumbTask.onDone();
				}
				MainActivity.logMemoryUsage();
				boolean redeploy = false;
				if (channelImage != null) {
					loadCounter--;
					redeploy = true;
					new StringBuilder("6565 testCounter -- = ").append(loadCounter).append(" channel ").append(this.channelName);									
				}
				authorThumb = null;
				channelImage = null;
				if (redeploy) {
					System.gc();
				}	
			}
		}
	}

	public final boolean isChannelRestricted(VideoActivityListener status) {
		return channel.isPinned(status);
	}

	public final boolean hasActivity(VideoActivityType action) {
		return VideoActivityType.hasFlag(channel.getProgress(), action);
	}

	/**
	 * Drops both bitmaps and decrements loadCounter only if a channel image was held. The
	 * onItemDetached calls are posted rather than made inline, so they run after the current call
	 * returns; like addDelegate, this needs a Looper on the calling thread.
	 */
	public final void clearImages() {
		if (channelImage != null) {
			loadCounter--;
		}
		channelImage = null;
		authorThumb = null;
		new Handler().post(new NotifyDelegatesTask(this, this));
	}

	public final Bitmap getChannelImage() {
		return channelImage;
	}

	public final Bitmap getAuthorThumb() {
		return authorThumb;
	}

	public final boolean isLoaded() {
		if ((channelImage == null) || (authorThumb == null)) {
			return false;
		}
		return true;
	}

	public final Playable getChannel() {
		return channel;
	}

	public final String getChannelTitle() {
		return channel.getTitle();
	}

	public final int getChannelType() {
		return channel.getSequence();
	}

	public final String getChannelUrl() {
		return channel.getType();
	}

	/**
	 * Only ratings 1, 2 and 4 have a ribbon; any other value, 3 included, gives null.
	 */
	public final Drawable getChannelRibbon() {
		Drawable drawableResult = null;
		switch (channel.getRating()) {
		case 1:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_trending_ribbon);
			break;

		case 2:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_popular_ribbon);
			break;

		case 4:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_promoted_ribbon);
			break;
		}
		return drawableResult;
	}

	/**
	 * The flags are tested in the order thumbs up, thumbs down, favorite, watched, and the first
	 * one present picks the icon. For example, a progress value with both the thumbs up and
	 * watched flags shows the thumb up icon. With none of these flags the result is null.
	 */
	public final Drawable getActivityIndicator() {
		Drawable drawableResult = null;
		int activity = channel.getProgress();
		if (VideoActivityType.hasFlag(activity,
				VideoActivityType.ACTIVITY_THUMBSUP)) {
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_indicator_thumb_up);
		} else if (VideoActivityType.hasFlag(activity,
				VideoActivityType.ACTIVITY_THUMBSDOWN)) {
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_indicator_thumb_down);
		} else if (VideoActivityType.hasFlag(activity,
				VideoActivityType.ACTIVITY_FAVORITE)) {
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_indicator_watchlater);
		} else if (VideoActivityType.hasFlag(activity,
				VideoActivityType.ACTIVITY_WATCHED)) {
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.channel_view_video_cell_indicator_watched);
		}
		return drawableResult;
	}

	public final String getVideoTitle() {
		return video.getText();
	}

	public final Date getVideoDate() {
		return video.getTime();
	}

	public final String getVideoAuthor() {
		return video.getSharerName();
	}

	/**
	 * Types not listed below fall back to the default source drawable instead of null.
	 */
	public final Drawable getVideoSourceIcon() {
		Drawable drawableResult = null;

		switch (video.getType()) {
		case 7:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_aol);
			break;
		case 6:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_dailymotion);
			break;
		case 2:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_facebook);
			break;
		case 1000001:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_appsfire);
			break;
		case 1:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_rss);
			break;
		case 5:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_vimeo);
			break;
		case 3:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_twitter);
			break;
		case 4:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_youtube);
			break;
		default:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_post_source_vodio);
		}

		return drawableResult;
	}
	
	/**
	 * Keyed on the channel's getDuration, not on the video. Codes other than 2, 4, 5, 6, 7 and 8
	 * give null, so callers must allow for a missing watermark.
	 */
	public final Drawable getWatermark() {
		Drawable drawableResult = null;

		switch (channel.getDuration()) {
		case 7:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_aol);
			break;
		case 6:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_dailymotion);
			break;
		case 2:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_facebook);
			break;
		case 8:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_viddy);
			break;
		case 5:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_vimeo);
			break;
		case 4:
			drawableResult = context
					.getResources()
					.getDrawable(
							com.app.android_news.R.drawable.video_water_mark_youtube);
			break;
		}

		return drawableResult;
	}

	public final VideoPlaylistHost getSource() {
		return source;
	}
}
