/*
 * Bundle with fixed key "0", position 0, title, colour and image that wraps a caller-supplied list
 * of Streamable items without copying it. getChannels returns that same list, so changes made
 * through it or removeItem are shared. getEntries returns a new shallow copy.
 */
package com.app.channel;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import com.app.common.ResultListener;

final class YourVodioBundle implements ChannelList {
	List items;

	YourVodioBundle(List items) {
		this.items = items;
	}
	@Override
	public final String getKey() {
		return "0";
	}

	final void removeItem(Media media) {
		String id = media.getAndroidId();

		ListIterator<Streamable> i = items.listIterator();
		while (i.hasNext()) {
			Streamable item = i.next();
			// The item's id is compared against the media's, so a null media id matches nothing;
			// only the first match is removed.
			if (item.getAndroidId().equals(id)) {
				// Removes through the list, not the iterator, so the break right after it keeps
				// the iterator from advancing over the changed list.
				items.remove(item);
				break;
			}
		}
	}

	@Override
	public final boolean hasImage(ResultListener callback) {
		String yourVideoImageUrl = "http://app.videohost.example/__img__/AMIfv979ARhgal2xerFEYqbAF-Uhp-Hnm9-WsE1G6bPfg-uxagqRKFsYvWSkNmqg4wL-cSGgwVZ7M1QJxTa5gOYTg8dI9498t3JiCnFEt7_x9j1p_UfU__-CV0w8d2-nj9KGYZbkN_acNfayj7Q80hJAgU5JchUYnQ";
		if (yourVideoImageUrl.equals(""))
			return false;

		return AppContext.getInstance().imageLoader
				.load(yourVideoImageUrl, callback);
	}

	@Override
	public final String getTitle() {
		return "My Videos";
	}

	@Override
	public final int getColor() {
		return Color.parseColor("#2081ba");
	}

	@Override
	public final BundleType getBundleType() {
		return BundleType.BUNDLE_TYPE_YOUR_VODIO;
	}

	@Override
	public final List getEntries() {
		List copy = new ArrayList();
		Iterator hints = items.iterator();
		while (hints.hasNext()) {
			Streamable hint = (Streamable) hints.next();
			copy.add(hint);
		}
		return copy;
	}

	@Override
	public final List getChannels() {
		return items;
	}

	@Override
	public final int getPosition() {
		return 0;
	}

}
