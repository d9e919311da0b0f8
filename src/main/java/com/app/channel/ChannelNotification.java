/*
 * Represents a stored notification whose type selects this class. It has a fixed title key, and
 * its summary is the topic_id inside its info object, or null when either field is missing.
 */
package com.app.channel;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelNotification extends Notification implements TitledItemInfo {

    public ChannelNotification(JSONObject json) {
        super(json);
    }

    @Override
    public final String getTitle() {
        return "new_channel";
    }

    @Override
    public final String getSummary() {
        try {
            return this.json.getJSONObject("info").getString("topic_id");
        } catch (JSONException e) {
            return null;
        }
    }
}
