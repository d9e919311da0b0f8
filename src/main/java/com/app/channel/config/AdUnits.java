/*
 * Reads the ad unit id for each ad placement from an ad schedule's "units" object, one getter per
 * key, each giving null when its key is absent.
 */
package com.app.channel.config;

import org.json.JSONObject;

/**
 * The ad unit id for each place an ad shows; null where none is set.
 */
public final class AdUnits {
    private JSONObject json;

    /**
     * AdSchedule.getUnits builds one from the schedule's "units" object, after checking that the
     * object exists.
     */
    AdUnits(JSONObject json) {
        this.json = json;
    }

    public final String getSplashAdId() {
        return json.optString("splash", null);
    }

    public final String getExitAdId() {
        return json.optString("exit", null);
    }

    public final String getFirstUsageAdId() {
        return json.optString("first_usage", null);
    }

    public final String getResumeAdId() {
        return json.optString("resume", null);
    }

    public final String getTopBannerId() {
        return json.optString("top_banner", null);
    }

    public final String getBottomBannerId() {
        return json.optString("bottom_banner", null);
    }
}
