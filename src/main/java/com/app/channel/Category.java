/*
 * Wraps one category's JSON and reads name, id and type afresh on each call, returning null or 0
 * when a field is absent. loadThumbnail tries thumb_url, then thumbnail, and hands a non-empty URL
 * to the shared image loader.
 */
package com.app.channel;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.common.ResultListener;

public final class Category {
	private JSONObject json;

	public Category(JSONObject data) {
		json = data;
	}

	public final String getName() {
		String name = null;
		try {
			name = json.getString("name");
		} catch (JSONException e) {
		}
		return name;
	}

	public final boolean loadThumbnail(ResultListener callback) {
		String key = "thumb_url";
		String url = json.optString(key, null);
		// Only an absent thumb_url falls back to thumbnail; an empty thumb_url skips the fallback
		// and returns false.
		if (url == null) {
			key = "thumbnail";
			url = json.optString(key, null);
		}

		if (url == null || url.equals("")) {
			return false;
		}
		else {
			return AppContext.getInstance().imageLoader
					.load(url, callback);
		}
	}

	public final int getCategoryType() {
		int type = 0;
		try {
			type = json.getInt("type");
		} catch (JSONException e) {
		}
		return type;
	}

	public final String getId() {
		String identifier = null;
		try {
			identifier = json.getString("id");
		} catch (JSONException e) {
		}
		return identifier;
	}
}
