package com.app.channel.config;

import org.json.JSONObject;

/**
 * When ads show: none in the first "window_days" days, then the "units".
 */
public final class AdSchedule {
    private JSONObject json;

    AdSchedule(JSONObject json) {
        this.json = json;
    }

    public final int getWindowDays() {
        return json.optInt("window_days", 0);
    }

    /**
     * Null when the schedule names no ad units.
     */
    public final AdUnits getUnits() {
        JSONObject units = json.optJSONObject("units");
        return units == null ? null : new AdUnits(units);
    }
}
