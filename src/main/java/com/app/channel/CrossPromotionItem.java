package com.app.channel;

import com.app.common.ResultListener;

import org.json.JSONObject;

/**
 * Message promoting another app; its "info" holds the app's "android_id" and "thumbnail".
 */
final class CrossPromotionItem extends Notification implements Thumbnailable {

    public CrossPromotionItem(JSONObject json) {
        super(json);
    }

    @Override
    public final String getTitle() {
        return "cross_promotion";
    }

    @Override
    public final String getThumbnail() {
        JSONObject info = json.optJSONObject("info");
        return info == null ? null : info.optString("thumbnail", null);
    }

    @Override
    public final String getAndroidId() {
        JSONObject info = json.optJSONObject("info");
        return info == null ? null : info.optString("android_id", null);
    }

    @Override
    public final boolean loadThumbnail(ResultListener listener) {
        return AppContext.getInstance().thumbnailLoader.load(getThumbnail(), listener);
    }
}
