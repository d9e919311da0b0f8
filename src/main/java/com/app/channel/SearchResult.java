/*
 * Reads a search entry's title, thumbnail and searchs array from its JSON object on each call.
 * When the thumbnail is absent or empty, loadThumbnail returns false without touching the
 * listener.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResult implements SearchSource {
	private JSONObject json;

	public SearchResult(JSONObject data) {
		json = data;
	}
	private String getThumbnailUrl() {
		String thumbnail = null;

		try {
			thumbnail = json.getString("thumbnail");
		} catch (JSONException e) {
		}
		return thumbnail;
	}

	@Override
	public final String getTitle() {
		String title = null;

		try {
			title = json.getString("title");
		} catch (JSONException e) {
		}
		return title;
	}

	@Override
	public final boolean loadThumbnail(ResultListener callback) {
		String url = getThumbnailUrl();
		if (url == null || url.equals(""))
			return false;

		return AppContext.getInstance().imageLoader
				.load(url, callback);
	}

	@Override
	public final List getSearches() {
		List searches = null;
		try {
			JSONArray f = json.getJSONArray("searchs");
			searches = new ArrayList();
			for (int i = 0; i < f.length(); i++) {
				// JSON null elements become null entries and other values their text form, so the
				// list size matches the array.
				String search = f.optString(i, null);
				searches.add(search);
			}

		} catch (JSONException e) {
			// A missing or non-array searchs key gives null, not an empty list.
			searches = null;
		}
		return searches;
	}
}
