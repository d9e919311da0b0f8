/*
 * Keeps one BitmapHolder per source title, so sources with equal titles share one holder and one
 * thumbnail load; entries are never removed from the map.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.SearchSource;

import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {
	private Map cache = new HashMap();
	
	public final BitmapHolder getHolder(SearchSource source) {
		String title = source.getTitle();
		if (cache.get(title) == null) {
			cache.put(title, new BitmapHolder(source));
		}
		return (BitmapHolder)cache.get(title);
	}
}
