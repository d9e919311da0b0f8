/*
 * Builds a fixed list of cells from the current account's entries. It keeps only entries whose
 * status is 1 and wraps each one's trending pair in a ChannelItem. Each cell gets its list
 * position as its index and this object as its source, so its channelName becomes the title
 * returned by getTitle. The add, remove and swap methods do nothing, and getSource returns null.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;
import android.util.Pair;

import com.app.channel.ItemInfo;
import com.app.channel.Media;
import com.app.channel.TrendingSource;
import com.app.channel.VideoInfo;
import com.app.channel.Playable;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoListSource implements VideoPlaylistHost {
	private List items = new ArrayList();
	private Context context;
	
	public VideoListSource(Context context) {
		this.context = context;
		reload();
	}
	
	/**
	 * Linear scan that returns the first matching position or -1. Casting to ChannelItem holds
	 * because reload adds only ChannelItem objects.
	 */
	public final int indexOfId(String id) {
		int count = items.size();
		for(int i = 0; i < count; i++) {
			ChannelItem item = (ChannelItem)items.get(i);
			if (item.getItemId().compareTo(id) == 0) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public final void addItem(ChannelItemListener item) {
	}

	@Override
	public final void removeAt(int position) {

	}

	@Override
	public final void removeItem(ChannelItemListener item) {

	}

	@Override
	public final void swapItems(int arg0, int arg1) {

	}
	
	@Override
	public final VideoCell getVideo(int index) {
		// Out-of-range indexes, negative ones included, give null instead of throwing.
		if ((index >= 0) && (index < items.size())) {
			return (VideoCell)items.get(index);
		}
		return null;
	}

	public final void reload() {
		items.clear();
		int currentIndex = 0;
		List channels = (List)MainActivity.getCurrentAccount().getEntries();
		for(Iterator iterator = channels.iterator(); iterator.hasNext();) {
			ItemInfo item = (ItemInfo)iterator.next();
			if (item.getStatus() == 1) {
				Pair pair = ((TrendingSource)item).getTrendingPair();
				// The pair's first element is the Playable and its second is the VideoInfo.
				ChannelItem chItem = new ChannelItem((VideoInfo)pair.second, (Playable)pair.first, item, context);
				// Numbering restarts at 0 on each reload and counts only kept entries, so statuses
				// 1, 0, 1 yield cells with indexes 0 and 1.
				int index = currentIndex++;
				chItem.setIndex(index);				
				chItem.setSource(this);
				items.add(chItem);
			}
		}
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public final String getChannelId() {
		return "-1";
	}

	@Override
	public final Media getSource() {
		return null;
	}

	@Override
	public final String getTitle() {
		return "Messages";
	}
}
