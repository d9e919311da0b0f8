/*
 * Presents a search response as a channels feed. The id field serves as both title and key, the
 * name field as subtitle, and each entry of the results array becomes a ChannelItem.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResults extends JsonModel implements Feed {

    public SearchResults(JSONObject json) {
        super(json);
    }

	public final String getKind() {
        return "search";
    }
	
	@Override
	public final String getTitle() {
        try {
            return this.json.getString("id");
        } catch(JSONException e) {
            return null;
        }
    }
	
	@Override
	public final List getEntries() {
        try {
            // A missing results array or any malformed element makes the whole method return null
            // rather than a partial list; an empty array gives an empty list.
            JSONArray results = this.json.getJSONArray("results");
            List list = new ArrayList();
            for(int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                list.add(new ChannelItem(result));
            }
            return list;
        } catch(JSONException e) {
            return null;
        }
    }

	public final String getSubtitle() {
        try {
            return json.getString("name");
        } catch (JSONException e) {
            return null;
        }
    }

	/**
	 * A section of results has its title for key, and no colour, topic or image of its own.
	 */
	@Override
	public final String getKey() {
		return getTitle();
	}

	@Override
	public final int getColor() {
		return 0;
	}

	@Override
	public final int getPosition() {
		// Every search feed reports position -1, whatever its JSON holds.
		return -1;
	}

	@Override
	public final boolean hasImage(ResultListener listener) {
		return false;
	}

	@Override
	public final BundleType getBundleType() {
		return BundleType.BUNDLE_TYPE_CHANNELS;
	}
}
