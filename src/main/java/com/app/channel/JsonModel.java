package com.app.channel;

import org.json.JSONObject;

/**
 * Base of the items read from a server JSON object.
 */
public abstract class JsonModel {
    JSONObject json;

    public JsonModel(JSONObject json) {
        this.json = json;
    }

    /**
     * Cache key of an item: its prefix and id, e.g. "v" and "42" give "v_42".
     */
    public static String prefixId(String prefix, String id) {
        return prefix + "_" + id;
    }
}
