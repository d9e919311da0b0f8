/*
 * Applies a sign-in reply: building it clears the previous session, stores user_id, resets user
 * options to their defaults and saves config.secure_host when present. A missing user_id throws
 * before clearSession runs and leaves json null, so getPreferences then returns null.
 * getPreferences turns the pref array into Category objects, and savePreferences stores their ids
 * as one string.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserSession {
	private JSONObject json;

	public UserSession(JSONObject data) {

		try {
			String id = data.getString("user_id");

			AppContext.getInstance().clearSession();

			AppContext.getInstance().setUserId(id);

			new UserConfiguration();
			UserConfiguration.applyDefaults();

			Date now = new Date();

			long mSessionTime = now.getTime();

			this.json = data;
			if (this.json.has("config")) {
				JSONObject config = this.json.getJSONObject("config");
				if (config.has("secure_host")) {
					AppContext.getInstance().setSecureHost(
							config.getString("secure_host"));
				}

			}

		} catch (JSONException e) {

		}
	}

	private static List parseChannels(JSONArray data) {
		List item = null;
		try {
			item = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i);
				Category category = new Category(json);
				item.add(category);
			}

		} catch (JSONException e) {
			// One unreadable element discards the whole list.
			item = null;
		}
		return item;
	}

	public static boolean savePreferences(List items) {
		String data = "";
		Iterator it = items.iterator();
		while (it.hasNext()) {
			Category category = (Category) it.next();
			// Each id is followed by a comma, so ids 7 and 9 are stored as "7,9,".
			data += category.getId() + ",";
		}

		AppContext.getInstance().setPreferences(data);

		return true;
	}

	public final List getPreferences() {
		List item = null;
		if (json == null) return null;
		try {
			JSONArray f = json.getJSONArray("pref");
			item = parseChannels(f);
		} catch (JSONException e) {

		}
		return item;
	}
}
