package com.app.channel.config;

import com.app.channel.metadata.InAppConfig;

import org.json.JSONObject;

/**
 * The login reply's "app_metadata": the in-app purchase terms under "inapp" and the ad schedule
 * under "ads".
 */
public final class AdConfig {
    private JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Null when the reply has no in-app terms.
     */
    public final InAppConfig getConfig() {
        JSONObject inapp = json.optJSONObject("inapp");
        return inapp == null ? null : new InAppConfig(inapp);
    }

    /**
     * Null when the reply has no ad schedule.
     */
    public final AdSchedule getSchedule() {
        JSONObject ads = json.optJSONObject("ads");
        return ads == null ? null : new AdSchedule(ads);
    }
}
