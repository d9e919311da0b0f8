/*
 * Notification whose title is always trending_video; building it hands its info object to
 * InitialDataLoader. getTrendingPair pairs the first entry of info.initial_data.videos as a
 * VideoItem with the first entry of posts as a ShareMessage. It returns null if any of those is
 * missing.
 */
package com.app.channel;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TrendingBundle extends Notification implements TrendingSource {

	public TrendingBundle(JSONObject data) {
		super(data);
		JSONObject info;
		try {
			info = json.getJSONObject("info");
			InitialDataLoader.loadInitialData(info);

		} catch (JSONException e) {

		}
	}

	@Override
	public final String getTitle() {
		return "trending_video";
	}

	@Override
	public final Pair getTrendingPair() {
		Pair trendingData = null;
		try {
			JSONObject info = json.getJSONObject("info");
			JSONObject data = info.getJSONObject("initial_data");
			JSONArray identifiers = data.getJSONArray("videos");
			JSONObject videoObject = identifiers.getJSONObject(0);
			VideoItem videoItem = new VideoItem(videoObject);
			
			JSONArray posts = data.getJSONArray("posts");
			JSONObject postObject = posts.getJSONObject(0);
			ShareMessage postItem = new ShareMessage(postObject);

			trendingData = new Pair(videoItem, postItem);

		} catch (JSONException e) {

		}
		return trendingData;
	}
}
