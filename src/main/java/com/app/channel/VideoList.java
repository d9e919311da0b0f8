package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One of the user's channels: "id", "type", "name", three colours, "thumbnail", "last_updated"
 * and "videos", the ids of its videos, whose data comes from the cached initial data.
 */
class VideoList extends JsonModel implements Streamable {
    private String frontChannelId;

    public VideoList(JSONObject json, String frontChannelId) {
        super(json);
        this.frontChannelId = frontChannelId;
    }

    public String getAndroidId() {
        return json.optString("id", null);
    }

    public final String getDescription() {
        return json.optString("type", null);
    }

    public final String getTitle() {
        return json.optString("name", null);
    }

    public int getVersion() {
        return BaseItem.readColor(json, "color");
    }

    public final int getDuration() {
        return BaseItem.readColor(json, "middle_color");
    }

    public final int getSize() {
        return BaseItem.readColor(json, "top_color");
    }

    public final String getThumbnailUrl() {
        return json.optString("thumbnail", null);
    }

    /**
     * 0 while the server is still filling the channel.
     */
    public long getLastModified() {
        return json.optLong("last_updated", 0L);
    }

    /**
     * The number of videos in the channel.
     */
    public int getIndex() {
        JSONArray items = json.optJSONArray("videos");
        return items == null ? 0 : items.length();
    }

    /**
     * True for the channel the user sees first.
     */
    public final boolean isEnabled() {
        return frontChannelId != null && frontChannelId.equals(getAndroidId());
    }

    /**
     * Up to count (video, post) pairs from position start.
     */
    public List fetchRange(int start, int count) {
        JSONArray items = json.optJSONArray("videos");
        List entries = new ArrayList();
        for (int i = start; items != null && i < items.length() && i < start + count; i++) {
            entries.add(items.optString(i));
        }
        return AppContext.getInstance().registry.resolve(entries);
    }

    public final boolean fetchRange(int start, int count, ResultListener listener) {
        return new VideoRangeTask(listener, this, start, count).executeCompat() != null;
    }

    /**
     * An account channel's thumbnail is the account's own picture, shown without a colour overlay.
     */
    public final boolean purchase(ResultListener listener) {
        return "1".equals(getDescription()) && AppContext.getInstance().imageLoader.load(getThumbnailUrl(), listener);
    }

    /**
     * The channel's thumbnail; the caller tints it with the channel colour.
     */
    public final boolean hasAccess(ResultListener listener) {
        return AppContext.getInstance().imageLoader.load(getThumbnailUrl(), listener);
    }

    public final boolean loadThumbnail(ResultListener listener) {
        return AppContext.getInstance().imageLoader.load(getThumbnailUrl(), listener);
    }

    /**
     * Reloads the channel from the server; the listener gets this channel, updated.
     */
    public final boolean download(ResultListener listener) {
        return new ChannelReloadTask(listener, this).executeCompat() != null;
    }

    public Streamable asStreamable() {
        return this;
    }
}
