/*
 * Models a shared video entry backed by JSON. It exposes the entry's path, time, text, type and
 * sharer, plus an original id derived from the path. fromLocal builds such an entry from a video
 * on the device, with a fixed sharer name and picture.
 */
package com.app.channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.app.common.AuthCallback;
import com.app.common.LoadListener;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareMessage extends JsonModel implements VideoInfo {

    public ShareMessage(JSONObject json) {
        super(json);
    }

    /**
     * Prefixes the p field through VideoItem.prefixId, so getOriginalId reads p and not the
     * original_id field.
     */
    public static String getPrefixedId(JSONObject json) throws JSONException {
        return VideoItem.prefixId("p", json.getString("p"));
    }

    public static VideoInfo fromLocal(Playable video) {
        JSONObject json = new JSONObject();
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The path becomes local- followed by the video id, the type field holds the duration,
            // and the time is written in UTC; a JSONException stops filling the remaining fields,
            // but the message is still returned.
            json.put("p", "local-" + video.getId());
            json.put("text", video.getTitle());
            json.put("time", fmt.format(video.getCreatedDate()));
            json.put("type", video.getDuration());
            json.put("original_id", video.getId());
            json.put("sharer_name", "VideoApp");
            json.put("sharer_thumb", "http://app.videoapp.example/__img__/AMIfv942-X6sOkJdg_XwkWlMuWGYoUMP-YgxnJu0Dnn5-1Q8HKOxwuDRyS4PS6iUS5uhB2nRZQ1bs7cPO1UGER5awRQSYWSTJvzef94QZuX27B4lxooSUTmZbdOIIdnXpv9A3CsFgRW3OUqBAsBDzKXiv5AxWDPvaw");
        } catch (JSONException e) {
        }
        return new ShareMessage(json);
    }

    @Override
    public final String getPath() {
        try {
            return json.getString("p");
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
    public final Date getTime() {
        try {
            return AppContext.parseDate(json.getString("time"));
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
    public final String getText() {
        try {
            return json.getString("text");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final AuthCallback loadThumbnail(int width, int height, LoadListener listener) {
        // The thumbnail loaded is the sharer's picture at the requested size; a missing
        // sharer_thumb passes null to the loader.
        return AppContext.getInstance().thumbnailLoader.loadAsync(getSharerThumb(), width, height, listener);
    }

    @Override
    public final int getType() {
        try {
            // Gives -1 when type is missing; for entries built by fromLocal it is the video
            // duration.
            return json.getInt("type");
        } catch(JSONException e) {
            return -1;
        }
    }

    @Override
    public final String getOriginalId() {
        try {
            return getPrefixedId(json);
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
    public final String getSharerName() {
        try {
            return json.getString("sharer_name");
        } catch (JSONException e) {
            return null;
        }
    }

    private String getSharerThumb() {
        try {
            new StringBuilder("AuthorThumb ").append(json.getString("sharer_thumb"));
            return json.getString("sharer_thumb");
        } catch (JSONException e) {
            return null;
        }
    }
}
