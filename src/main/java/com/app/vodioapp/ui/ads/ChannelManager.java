/*
 * Keeps the user's channel list: an ordered list of ChannelController objects that is shown to the
 * user, a map from source id to controller so the same controller is reused across reloads, the
 * selected channel, and a flag that records unsaved edits. setChannels rebuilds the list from
 * account data. addChannel and removeChannel change the list at once and ask the current account
 * to do the same asynchronously. ChannelSwitchCallback and ChannelRestoreCallback undo the local
 * change if that account call fails and tell the ViewStateListener. A lazily created
 * VideoListSource serves as a cache for title lookups.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;

import com.app.channel.AccountManager;
import com.app.channel.AccountService;
import com.app.channel.Media;
import com.app.channel.Streamable;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelManager {


	/**
	 * Package-visible so the callbacks can notify it; may be null, and every caller checks for
	 * that.
	 */
	ViewStateListener listener;
	
	private Context context;
	/**
	 * Raw list of ChannelController in display order; callbacks in this package add and remove
	 * entries directly.
	 */
	List channels = new ArrayList();
	/**
	 * Keyed by getAndroidId of the source; entries survive setChannels clearing the list, so the
	 * same id gets the same controller back.
	 */
	Map channelsById = new HashMap();
	private ChannelController currentChannel;
	private ChannelController addedChannel;
	/**
	 * Set by addChannel, removeChannel and the async callbacks; cleared only by reset.
	 */
	boolean changed;
	private VideoListSource cache;

	public ChannelManager(Context context) {
		this.context = context;
	}

	void selectFirstChannel() {
		if (channels.size() > 0)
			currentChannel = (ChannelController) channels.get(0);
	}

	public int getChannelCount() {
		return channels.size();
	}

	/**
	 * Looks up by identity first. If that object is not in the list, it falls back to the first
	 * controller whose channel id equals this one's, so a rebuilt controller for the same channel
	 * is still found. Returns -1 when neither matches.
	 */
	public int indexOfChannel(ChannelController channel) {
		int index = channels.indexOf(channel);
		String id = channel.getChannelId();
		if (index == -1 && id != null) {
			for (int i=0; i < channels.size(); i++) {
				if (((ChannelController)channels.get(i)).getChannelId().equals(id))
					return i;
			}
		}
		return index;
	}

	/**
	 * Returns null instead of throwing for an index outside 0..size-1.
	 */
	public ChannelController getChannelAt(int index) {
		if (index >= 0 && index < channels.size())
			return (ChannelController) channels.get(index);
		else
			return null;
	}

	/**
	 * Reuses or creates the controller for media.getAndroidId() and points it at the media via
	 * setChannelSource; unlike setChannels, it does not add the controller to the displayed list.
	 */
	public ChannelController updateChannel(Media media) {
		ChannelController uic = (ChannelController) channelsById.get(media.getAndroidId());
		if (uic == null) {
			uic = new ChannelController(context);
			channelsById.put(media.getAndroidId(), uic);
		}
		uic.setChannelSource(media);
		StringBuilder s = new StringBuilder();
		s.append("getChannel name ").append(media.getTitle()).append(" uic name = ").append(uic.getTitle()).append(" ic.getId() = ").append(media.getAndroidId());
		return uic;
	}
	
	public ChannelController getChannelById(String id) {
		return (ChannelController) channelsById.get(id);
	}
	
	public void setListener(ViewStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Tries three sources in order: the cached VideoListSource if its channel id equals title,
	 * then a fresh controller built from the account's first source, then the map entry keyed by
	 * title. Map keys are android ids, so title only matches there if it is such an id; the result
	 * can be null.
	 */
	public VideoPlaylistHost getChannelByTitle(String title) {
		VideoListSource listSource = cache;
		if (listSource != null && listSource.getChannelId().compareTo(title) == 0)
			return listSource;
		ChannelController active = createActiveChannel();
		VideoPlaylistHost host = active;
		if (active == null || active.getChannelId().compareTo(title) != 0) {
			host = (VideoPlaylistHost) channelsById.get(title);
		}
		return host;
	}

	/**
	 * Rebuilds the list in the given order from Streamable items, reusing mapped controllers. The
	 * selection becomes the last enabled item, e.g. A (disabled), B (enabled), C (enabled) selects
	 * C. If no item is enabled, the previous selection is kept, and the first item is picked only
	 * when there was none.
	 */
	public void setChannels(List channel) {
		this.channels.clear();
		ChannelController uic;
		Streamable item;
		for (Iterator i = channel.iterator(); i.hasNext();) {
			item = (Streamable) i.next();
			uic = (ChannelController) channelsById.get(item.getAndroidId());
			if (uic == null) {
				uic = new ChannelController(context);
				channelsById.put(item.getAndroidId(), uic);
			}
			uic.setSource(item);
			channels.add(uic);
			if (uic.getStreamableSource().isEnabled())
				currentChannel = uic;
		}
		if (currentChannel == null) {
			selectFirstChannel();
		}
	}

	public ChannelController getSelectedChannel() {
		return currentChannel;
	}

	public void selectChannelAt(int index) {
		ChannelController channel = getChannelAt(index);
		if (channel != null) {
			currentChannel = channel;
		}
	}

	/**
	 * Clears only when the given object is the one registered, so a newer registration stays
	 * untouched.
	 */
	public void clearListener(ViewStateListener listener) {
		if (this.listener == listener)
			this.listener = null;
	}

	/**
	 * Optimistic add: the controller is appended and remembered as addedChannel immediately while
	 * the account add runs. setRequested(true) marks it pending until ChannelSwitchCallback clears
	 * it, either re-keying it to the returned source's id or removing it on failure.
	 */
	public void addChannel(ChannelController channel) {
		changed = true;
		if (channel != null)
			channel.setRequested(true);
		ChannelSwitchCallback callback = new ChannelSwitchCallback(this, channel);
		MainActivity.getCurrentAccount().addChannelAsync(channel.getSource(), callback);
		channels.add(channel);
		addedChannel = channel;
	}

	public ChannelController getAddedChannel() {
		return addedChannel;
	}

	/**
	 * Optimistic removal: the channel leaves the list at once, and if it was selected, the first
	 * remaining channel is selected, or none if the list is now empty. ChannelRestoreCallback
	 * appends it back at the end if the account call fails.
	 */
	public void removeChannel(ChannelController ch) {
		changed = true;
		ChannelRestoreCallback callback = new ChannelRestoreCallback(this, ch);
		MainActivity.getCurrentAccount().removeChannelAsync(ch.getStreamableSource(), callback);
		channels.remove(ch);
		if (ch == currentChannel) {
			currentChannel = null;
			selectFirstChannel();
		}
		ch.clearSource();
	}

	/**
	 * Clears only the edit flag and addedChannel; the list and selection are left as they are.
	 */
	public void reset() {
		addedChannel = null;
		changed = false;
	}

	public boolean isChanged() {
		return changed;
	}

	/**
	 * Looks for a channel whose source type is "activity" and whose id equals the favorites
	 * activity code. Only when none exists is the friend list loaded, and FavoriteActivityCallback
	 * then adds the favorites channel.
	 */
	public void loadFavoriteActivity() {
		boolean found = false;
		ChannelController channel;
		for (Iterator i = channels.iterator(); i.hasNext();) {
			channel = (ChannelController) i.next();
			String title = channel.getSourceType();
			if (title != null && title.compareTo("activity") == 0)
				if (channel.getChannelId().compareTo(VideoActivityType.getCode(VideoActivityType.ACTIVITY_FAVORITE)) == 0) {
					found = true;
					break;
				}
		}
		if (!found) {
			FavoriteActivityCallback callback = new FavoriteActivityCallback(this);
			AccountService user = AccountManager.getInstance();
			user.loadFriends(callback);
		}
	}

	/**
	 * Created on the first call and kept until clearCache, so getChannelByTitle only sees a cache
	 * after this has been called.
	 */
	public VideoListSource getCache() {
		if (cache == null)
			cache = new VideoListSource(context);
		return cache;
	}
	
	public void clearCache() {
		cache = null;
	}

	/**
	 * Builds a new controller on each call from the account's first source, cast to Media, without
	 * putting it in the map or the list; returns null when the account has no source.
	 */
	public ChannelController createActiveChannel() {
		Streamable source = MainActivity.getCurrentAccount().getFirst();
		if (source == null)
			return null;
		ChannelController newCh = new ChannelController(context);
		newCh.setChannelSource((Media) source);
		newCh.setSource(source);
		return newCh;
	}

}
