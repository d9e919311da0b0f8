package com.app.channel;

import android.graphics.Color;

import com.app.common.ResultListener;

import org.json.JSONObject;

/**
 * Channel read from a search or bundle reply. Its three colours ("color", "middle_color",
 * "top_color", as "#rrggbb") read as 0 when absent.
 */
abstract class BaseItem extends JsonModel implements Media {

    public BaseItem(JSONObject json) {
        super(json);
    }

    static int readColor(JSONObject json, String key) {
        try {
            return Color.parseColor(json.getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getVersion() {
        return readColor(json, "color");
    }

    @Override
    public int getDuration() {
        return readColor(json, "middle_color");
    }

    @Override
    public int getSize() {
        return readColor(json, "top_color");
    }

    @Override
    public String getTitle() {
        return json.optString("name", null);
    }

    @Override
    public String getThumbnailUrl() {
        return json.optString("thumbnail", null);
    }

    @Override
    public boolean hasAccess(ResultListener listener) {
        return AppContext.getInstance().imageLoader.load(getThumbnailUrl(), listener);
    }

    /**
     * A search or bundle entry has no image of its own beside its thumbnail.
     */
    @Override
    public boolean purchase(ResultListener listener) {
        return false;
    }

    /**
     * Not yet one of the user's channels, so there is nothing to reload.
     */
    @Override
    public boolean download(ResultListener listener) {
        return false;
    }
}
