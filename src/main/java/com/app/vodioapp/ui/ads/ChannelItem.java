/*
 * A VideoCell that also keeps an ItemInfo, passing null and 0 for the superclass's last two
 * arguments and reporting the item's subtitle as its id.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;

import com.app.channel.ItemInfo;
import com.app.channel.VideoInfo;
import com.app.channel.Playable;

public final class ChannelItem extends VideoCell {

	private ItemInfo item;
	
	public ChannelItem(VideoInfo context, Playable source, ItemInfo item, Context c) {
		super(context, source, c, null, 0);
		this.item = item;
	}

	/**
	 * Returns null when no ItemInfo was given.
	 */
	final String getItemId() {
		if (this.item != null) {
			return this.item.getSubtitle();
		} else
			return null;
	}
}
