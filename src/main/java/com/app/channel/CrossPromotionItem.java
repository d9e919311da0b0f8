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

    /**
     * The text the message cell shows beside the thumbnail: the message itself.
     */
    @Override
    public final String getThumbnail() {
        return getLink();
    }

    @Override
    public final String getAndroidId() {
        JSONObject info = json.optJSONObject("info");
        return info == null ? null : info.optString("android_id", null);
    }

    @Override
    public final boolean loadThumbnail(ResultListener listener) {
        JSONObject info = json.optJSONObject("info");
        return AppContext.getInstance().thumbnailLoader.load(info == null ? null : info.optString("thumbnail", null), listener);
    }
}
