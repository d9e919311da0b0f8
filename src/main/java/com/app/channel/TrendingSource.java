/*
 * ItemInfo that also yields a Pair of trending data through getTrendingPair.
 */
package com.app.channel;

import android.util.Pair;

public interface TrendingSource extends ItemInfo {

	public Pair getTrendingPair();
}
