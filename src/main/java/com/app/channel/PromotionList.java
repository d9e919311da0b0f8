package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The other apps the login reply promotes, as Products.
 */
final class PromotionList {
    List items = new ArrayList();

    final void addPromotions(JSONArray promotions) {
        for (int i = 0; i < promotions.length(); i++) {
            if (promotions.optJSONObject(i) != null) {
                items.add(new Product(promotions.optJSONObject(i)));
            }
        }
    }
}
