/*
 * Wraps a product's JSON record and exposes its Android id, name and price as strings, each null
 * when its field is absent. Its thumbnail is loaded through the shared thumbnail loader.
 */
package com.app.channel;

import com.app.common.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class Product {
    private JSONObject json;

    public Product(JSONObject json) {
        this.json = json;
    }

    public final String getAndroidId() {
        try {
            return json.getString("android_id");
        } catch(JSONException e) {
            return null;
        }
    }

    public final String getName() {
        try {
            return json.getString("name");
        } catch(JSONException e) {
            return null;
        }
    }

    public final String getPrice() {
        try {
            return json.getString("price");
        } catch(JSONException e) {
            return null;
        }
    }

    private String getThumbnail() {
        try {
            return json.getString("thumbnail");
        } catch(JSONException e) {
            return null;
        }
    }

    /**
     * Returns false without starting a load when the thumbnail field is missing or empty;
     * otherwise it returns the loader's own result.
     */
    public final boolean loadThumbnail(ResultListener listener) {
        String thumbnail = getThumbnail();
        return (thumbnail != null && !thumbnail.equals("")) ?
            AppContext.getInstance().thumbnailLoader.load(thumbnail, listener) :
                false;
    }
}
