/*
 * Indexed collection of VideoCell entries that can be swapped, added or removed by listener or
 * index, exposing a title, channel id, Media source and count.
 */
package com.app.vodioapp.ui.listeners;

import com.app.channel.Media;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;

public interface VideoPlaylistHost {
	VideoCell getVideo(int index);
	void swapItems(int from, int to);
	void addItem(ChannelItemListener listener);
	void removeAt(int index);
	void removeItem(ChannelItemListener listener);
	String getTitle();
	String getChannelId();
	Media getSource();
	int getCount();
}
