package com.app.channel.model;

import org.json.JSONObject;

/**
 * A product on sale: its store id and the months it buys.
 */
public final class SkuItem {
    private JSONObject json;

    public SkuItem(JSONObject json) {
        this.json = json;
    }

    public final String getProductId() {
        return json.optString("product_id", null);
    }

    public final int getQuantity() {
        return json.optInt("quantity", 0);
    }
}
