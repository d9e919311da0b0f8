/*
 * Wraps one video's JSON. Each getter reads a single field per call and returns null or -1 when it
 * is absent, and several read fields other than their names suggest, for example getDuration reads
 * type, getDescription original_id and getType url. The boolean actions start ShareTask,
 * VideoDescriptionTask, VideoMediaTask or the thumbnail and prefetch tasks, returning whether
 * executeCompat gave back non-null. loadFormats makes the HTTP calls itself, runs inside the media
 * tasks, and shares cachedMedia and cacheTime across calls on the same instance.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import com.app.common.AuthCallback;
import com.app.common.LoadListener;
import com.app.common.ResultListener;
import com.app.net.HttpRequester;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoItem extends JsonModel implements Playable {
	/**
	 * Stays null until loadFormats first succeeds, so the first call always fetches.
	 */
	private Date cacheTime = null;
	private List cachedMedia;

	public VideoItem(JSONObject data) {
		super(data);
	}

	/**
	 * Throws JSONException when "v" is absent. getOriginalId turns that into null.
	 */
	public static String readVersionTag(JSONObject data) throws JSONException {
		return prefixId("v", data.getString("v"));
	}

	@Override
	public final AuthCallback createView(LoadListener callback) {
		return AppContext.getInstance().imageLoader
				.loadAsync(getImageUrl(), 0, 0, callback);
	}

	@Override
	public final String getId() {
		String id = null;
		try {
			id = json.getString("v");
		} catch (JSONException e) {

		}
		return id;
	}

	@Override
	public final boolean isSaved(VideoActivityListener callback) {
		// Delegates to the registry's save with this video and returns its result; isPinned does
		// the same with remove.
		return AppContext.getInstance().registry.save(callback, this);
	}

	@Override
	public final boolean isAvailable(ResultListener callback) {

		return AppContext.getInstance().imageLoader
				.load(getImageUrl(), callback);
	}

	@Override
	public final boolean saveOrder(List accounts, String video_text,
			ResultListener callback) {
		// ShareTask's compute result is the list of per-account share states.
		return new ShareTask(callback, this, accounts, video_text)
				.executeCompat(new Void[0]) != null;
	}

	@Override
	public final Date getCreatedDate() {
		Date created_date = null;
		try {
			created_date = AppContext.parseDate(json.getString("publish_time"));
		} catch (JSONException e) {

		}
		return created_date;
	}

	@Override
	public final boolean isPinned(VideoActivityListener callback) {
		return AppContext.getInstance().registry.remove(callback, this);
	}

	@Override
	public final boolean isShareable(ResultListener callback) {
		// VideoMediaTask runs loadFormats, so a recent earlier call may let it reuse cached
		// formats.
		return new VideoMediaTask(callback, this).executeCompat(new Void[0]) != null;
	}

	@Override
	public final String getTitle() {
		String name = null;

		try {
			name = json.getString("title");
		} catch (JSONException e) {
		}

		return name;
	}

	@Override
	public final boolean isFavorite(ResultListener callback) {
		return new VideoDescriptionTask(callback, this).executeCompat(new Void[0]) != null;
	}

	@Override
	public final String getOriginalId() {
		String version = null;
		try {
			version = readVersionTag(json);
		} catch (JSONException e) {
		}

		return version;
	}

	@Override
	public final int getDuration() {
		// -1 marks a missing type; loadFormats then sends "-1" as the type parameter.
		int type = -1;
		try {
			type = json.getInt("type");
		} catch (JSONException e) {
		}
		return type;
	}

	@Override
	public final String getDescription() {
		String original_id = null;
		try {
			original_id = json.getString("original_id");
		} catch (JSONException e) {
		}
		return original_id;
	}

	@Override
	public final int getSequence() {
		int duration = -1;
		try {
			duration = json.getInt("duration");
		} catch (JSONException e) {
		}
		return duration;
	}

	@Override
	public final int getRating() {
		int ribbon = -1;
		try {
			ribbon = json.getInt("ribbon");
		} catch (JSONException e) {
		}
		return ribbon;
	}

	@Override
	public final String getType() {
		String url = null;

		try {
			url = json.getString("url");
		} catch (JSONException e) {
		}
		return url;
	}

	@Override
	public final String getImageUrl() {
		String thumbnail = null;
		try {
			thumbnail = json.getString("thumbnail");
		} catch (JSONException e) {
		}
		return thumbnail;
	}

	@Override
	public final boolean isWatched() {
		boolean x = false;
		boolean y = false;
		// Both tasks are started before the results combine, so the prefetch runs even if the
		// first executeCompat returns null.
		x = (new VideoThumbnailTask(this).executeCompat(new Void[0]) != null);
		y = (new VideoMediaPrefetchTask(this).executeCompat(new Void[0]) != null);
		return x | y;
	}

	@Override
	public final int getProgress() {
		ActivityRegistry registry = AppContext.getInstance().registry;
		String id = getId();
		return registry.progressStore.getValue(id);
	}

	public final List loadFormats() {
		try {
			Date now = null;
			try {
				now = new Date();
			} catch (Exception ex) {
			}

			// cached formats are reused for five minutes
			try {
				if (cacheTime != null) {
					long deltaInMilliSeconds = now.getTime() - cacheTime.getTime();

					// Example: 299,999 ms gives 299 s and 4 min, so the cache is reused; 300,000
					// ms gives 5 min and a refetch. Truncating division keeps reuse just under
					// five minutes.
					long deltaSeconds = deltaInMilliSeconds / 1000;

					long deltaMinutes = deltaSeconds / 60;

					if (deltaMinutes < 5)
						return cachedMedia;
				}
			} catch (Exception ex) {

			}


			Set types = AppContext.getInstance().getSupportedTypes();

			List parameters = new ArrayList();
			parameters.add(new BasicNameValuePair("type", String
					.valueOf(getDuration())));
			parameters.add(new BasicNameValuePair("id", getDescription()));

			if (getDuration() == 2)
				parameters.add(new BasicNameValuePair("token", AppContext
						.getInstance().getSessionToken()));


			// The int from getDuration is autoboxed to Integer for contains, so only Integer
			// entries in the supported set can match. Unsupported types skip the fetch and post
			// only type, id and any token.
			if (types.contains(getDuration())) {

				String url = AppContext.getInstance().getFetchUrl();
				String source = "";

				HttpRequester requester = new HttpRequester(source);

				HttpResult result = requester.get(url, parameters,
						AppContext.getInstance().getHeaders());

				// A failed fetch returns null instead of throwing, unlike the API call below, and
				// leaves the cache untouched.
				if (!result.isOk()) {
					return null;
				}

				String data = result.getBodyText();

				if (data.contains("url_encoded_fmt_stream_map")) {

				}

				// The fetched body text goes to the API call as the data parameter.
				parameters.add(new BasicNameValuePair("data", data));
			}

			String url = AppContext.getInstance().getApiUrl();

			// Sent with null headers, unlike the fetch above, which passes AppContext's headers.
			HttpResult result = AppContext.httpClient.postForm(url, parameters, null);

			if (!result.isOk()) {
				new StringBuilder("getMedias - Network Error Status=")
						.append(result.getStatusCode()).append(" parameters=")
						.append(parameters.toString());

				// A NetworkException for a bad status, or a JSONException for a missing formats
				// array or required format field, leaves through rethrow before the cache is
				// updated.
				throw new NetworkException(result.getStatusCode());
			}

			List medias = new ArrayList();

			JSONArray formats = result.getJson().getJSONArray("formats");

			for (int i = 0; i < formats.length(); i++) {
				JSONObject container = formats.getJSONObject(i);
				String mediaUrl = container.getString("url");

				JSONObject videoInfo = container.getJSONObject("info");

				videoInfo.getInt("h");
				videoInfo.getInt("w");
				videoInfo.getDouble("br");
				String mediaQuality = videoInfo.getString("name");
				String mediaType = videoInfo.getString("type");

				String fallbackUrl = null;

				if (container.has("fallback_host")) {
					String fb = container.getString("fallback_host");

					fallbackUrl = mediaUrl.replaceFirst("^http://[^/]*",
							"http://" + fb);
				}

				MediaFormat media = new MediaFormat(mediaQuality, mediaUrl,
						fallbackUrl, mediaType);

				medias.add(media);

				new StringBuilder("url=").append(mediaUrl)
						.append(" fallback_url=").append(fallbackUrl);
			}

			// Only a fully parsed list is cached, so any failure above keeps the previous list and
			// time.
			cachedMedia = medias;
			cacheTime = new Date();

			return medias;
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
