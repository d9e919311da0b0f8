package com.app.channel.metadata;

import java.util.ArrayList;
import java.util.List;

import com.app.channel.model.SkuItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The in-app purchase terms: trial days, videos a day once the trial is over, the number of
 * trial reminders and the products on sale.
 */
public final class InAppConfig {
    private JSONObject json;

    public InAppConfig(JSONObject json) {
        this.json = json;
    }

    public final int getTrialDays() {
        return json.optInt("trial_days", 0);
    }

    public final int getVideoLimit() {
        return json.optInt("video_limit", 0);
    }

    public final int getVideoCount() {
        return json.optInt("video_count", 0);
    }

    /**
     * The products on sale, as SkuItems.
     */
    public final List getChannels() {
        List products = new ArrayList();
        JSONArray array = json.optJSONArray("products");
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                products.add(new SkuItem(array.optJSONObject(i)));
            }
        }
        return products;
    }
}
