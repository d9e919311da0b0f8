/*
 * Base for stored notifications. It wraps the message JSON, picks a concrete subclass from its
 * type field, and maps JSON fields onto the ItemInfo getters. Each getter returns null, or -1 for
 * the status, when its field is missing or has the wrong type, instead of throwing.
 */
package com.app.channel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

abstract class Notification implements ItemInfo {

    private static final int EDIT_CHANNEL = 2;
    private static final int NEW_VIDEO = 1;
    private static final int NEW_VERSION = 3;
    private static final int CROSS_PROMO = 4;
    private static final int WELCOME = 9999999;

    JSONObject json;

    public Notification(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing or non-integer type yields null, while an unknown type number throws
     * IllegalArgumentException; for example, type 2 gives a ChannelNotification and 9999999 the
     * welcome entry that MessageStore seeds.
     */
    static Notification create(JSONObject json) {

        try {
            int type = json.getInt("type");
            switch(type) {
                case NEW_VIDEO:
                    return new TrendingBundle(json);
                case EDIT_CHANNEL:
                    return new ChannelNotification(json);
                case NEW_VERSION:
                    return new NewVersionItem(json);
                case CROSS_PROMO:
                    return new CrossPromotionItem(json);
                case WELCOME:
                    return new WelcomeBundle(json);
                default:
                    throw new IllegalArgumentException("message type " + type + " unknown");
            }
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
    public final Date getPublishDate() {
        try {
            return AppContext.parseDate(this.json.getString("time"));
        } catch(JSONException e) {
            return null;
        }
    }

    /**
     * The getters read differently named fields: the image URL comes from title, the link from
     * message, the subtitle from id and the status from type.
     */
    @Override
	public final String getImageUrl() {
        try {
            return this.json.getString("title");
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
	public final int getStatus() {
        try {
            return this.json.getInt("type");
        } catch(JSONException e) {
            return -1;
        }
    }

    @Override
	public final String getLink() {
        try {
            return this.json.getString("message");
        } catch(JSONException e) {
            return null;
        }
    }

    @Override
    public final String getSubtitle() {
        try {
            return json.getString("id");
        } catch (JSONException e) {
            return null;
        }
    }
}
