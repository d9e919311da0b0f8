/*
 * Adapts a channel JSON entry onto the BaseItem and Named getters: getName reads popularity_text,
 * getAndroidId reads channel_id and getDescription reads channel_type. For channel types "4" and
 * "5", loadThumbnail runs a ChannelThumbnailTask, which writes DisplayUtils.getDominantColor of
 * the bitmap into defaultValue. Other types go straight to the image loader.
 */
package com.app.channel;

import com.app.common.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel entry backed by JSON. Missing string fields read as null. A zero colour falls back to
 * defaultValue.
 */
final class ChannelItem extends BaseItem implements Named {
	/**
	 * Starts at 0 and is written by ChannelThumbnailTask, so until that task has run the
	 * zero-fallback getters still return 0.
	 */
	int defaultValue;

	public ChannelItem(JSONObject entry) {
		super(entry);
		defaultValue = 0;
	}

	@Override
	public final String getName() {
		String popularity_text = null;
		try {
			popularity_text = json.getString("popularity_text");
		} catch (JSONException e) {
		}
		return popularity_text;
	}

	@Override
	public final boolean loadThumbnail(ResultListener callback) {
		boolean x=false;
		String url = getThumbnailUrl();
		if (url == null || url.equals(""))
			return false;

		// A missing channel_type gives null, which matches neither string and takes the image
		// loader path.
		if ("4".equals(getDescription()) || "5".equals(getDescription())) {
			x = (new ChannelThumbnailTask(this, callback)
					.executeCompat(new String[] { url }) != null);
		} else {
			x = AppContext.getInstance().imageLoader
					.load(url, callback);
		}
		return x;
	}

	@Override
	public final String getAndroidId() {
		String channel_id = null;
		try {
			channel_id = json.getString("channel_id");
		} catch (JSONException e) {
		}
		return channel_id;
	}

	@Override
	public final int getVersion() {
		int x = super.getVersion();

		if (x == 0)
			return defaultValue;
		else
			return x;
	}

	@Override
	public final String getDescription() {
		String channel_type = null;

		try {
			channel_type = json.getString("channel_type");
		} catch (JSONException e) {
		}
		return channel_type;
	}

	@Override
	public final int getDuration() {
		int x = super.getDuration();

		if (x == 0)
			return defaultValue;
		else
			return x;
	}

	@Override
	public final int getSize() {
		int x = super.getSize();

		if (x == 0)
			return defaultValue;
		else
			return x;
	}
}
