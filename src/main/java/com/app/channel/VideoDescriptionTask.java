/*
 * Asks the API for a video's URL. It sends getDuration (the type field) and getDescription
 * (original_id) as the type and id query parameters, to the API URL with /process/ swapped for
 * /url/, and returns the reply's url string.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class VideoDescriptionTask extends AsyncCallbackTask {
	private VideoItem item;
	VideoDescriptionTask(ResultListener callback, VideoItem data) {
		super(callback);
		item = data;
	}

	@Override
	protected final Object compute(Object[] params) {
		try {
			VideoItem vl = item;
			String url = null;

			List parameters = new ArrayList();
			parameters.add(new BasicNameValuePair("type", String.valueOf(vl
					.getDuration())));
			parameters.add(new BasicNameValuePair("id", vl.getDescription()));

			url = AppContext.getInstance().getApiUrl();

			// String.replace swaps every /process/ occurrence; a URL without one is requested
			// unchanged.
			url = url.replace("/process/", "/url/");

			HttpResult result = AppContext.httpClient.get(url, parameters,
					AppContext.getInstance().getHeaders());
			if (!result.isOk()) {
				new StringBuilder("getDescription - Network Error Status=")
						.append(result.getStatusCode()).append(" parameters=")
						.append(parameters.toString());

				// A non-OK status becomes a NetworkException with the code, and a reply lacking
				// url throws JSONException; both leave through rethrow.
				throw new NetworkException(result.getStatusCode());
			}

			JSONObject json = result.getJson();
			return json.getString("url");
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
