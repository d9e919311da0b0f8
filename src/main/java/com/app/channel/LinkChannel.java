package com.app.channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel of the one video a link opened the app with.
 */
final class LinkChannel extends VideoList {

    LinkChannel(String id) {
        super(build(id), null);
    }

    private static JSONObject build(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("last_updated", 1L);
            json.put("videos", new JSONArray().put(AppContext.getInstance().getFrontChannelId()));
        } catch (JSONException e) {
        }
        return json;
    }
}
