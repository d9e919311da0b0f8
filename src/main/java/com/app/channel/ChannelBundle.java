/*
 * Wraps one bundle object from a server reply and answers each Feed call by reading that object's
 * fields at call time, so later changes to the object show through. Entries are built afresh as
 * new ChannelItem wrappers on every getEntries call.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A bundle of channels the server offers: "id", "title", "color", "position" (its topic, -1 for
 * none), "thumbnail", "type" ("activity" for the user's activity channels) and "channels".
 */
final class ChannelBundle implements Feed {
    private JSONObject json;

    ChannelBundle(JSONObject json) {
        this.json = json;
    }

    @Override
    public final String getKey() {
        return json.optString("id", null);
    }

    @Override
    public final String getTitle() {
        return json.optString("title", null);
    }

    @Override
    public final int getColor() {
        return BaseItem.readColor(json, "color");
    }

    @Override
    public final int getPosition() {
        // A bundle without "position" reads as -1, the no-topic value.
        return json.optInt("position", -1);
    }

    @Override
    public final boolean hasImage(ResultListener listener) {
        // A missing "thumbnail" passes null to the shared image loader; the result is whatever
        // load reports.
        return AppContext.getInstance().imageLoader.load(json.optString("thumbnail", null), listener);
    }

    @Override
    public final BundleType getBundleType() {
        // optString gives "" for a missing "type", so any type other than "activity", absent
        // included, maps to the channels kind.
        return "activity".equals(json.optString("type")) ? BundleType.BUNDLE_TYPE_ACTIVITY
                : BundleType.BUNDLE_TYPE_CHANNELS;
    }

    @Override
    public final List getEntries() {
        List entries = new ArrayList();
        JSONArray channels = json.optJSONArray("channels");
        // A missing "channels" array yields an empty list.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            // Non-object elements are skipped, so three array slots with one string give two
            // entries.
            if (channels.optJSONObject(i) != null) {
                entries.add(new ChannelItem(channels.optJSONObject(i)));
            }
        }
        return entries;
    }
}
