/*
 * Reads a social account from a JSON object: id as the name, info.name as the display id,
 * info.thumbnail as an image URL, and the numeric type as an AccountType. Each getter parses on
 * demand and turns a JSONException into a default value instead of throwing.
 */
package com.app.channel;

import com.app.common.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonAccount extends SocialAccount {
    private JSONObject json;
    
    public JsonAccount(JSONObject object) {
        this.json = object;
    }
    
    private String getThumbnail() {
        String result = null;
        try {
            // A missing info object throws and yields null, and an info object without thumbnail
            // also yields null.
            if ( json.getJSONObject("info").has("thumbnail") ) {
                result = json.getJSONObject("info").getString("thumbnail");
            }
        }
        catch(JSONException e) {
            
        }
        return result;
    }
    
    @Override
    public final String getName() {
        String result = null;
        try {
            // Returns null when id is missing.
            result = json.getString("id");
        }
        catch(JSONException e) {
            
        }
        return result;
    }
    
    @Override
    public final boolean isAuthorized(ResultListener listener) {
        final String url = getThumbnail();
        // Returns whatever the image loader gives for the thumbnail URL, which is null when there
        // is no thumbnail.
        return AppContext.getInstance().imageLoader.load(url, listener);
    }
    
    @Override
    public final AccountType getType() {
        AccountType result = AccountType.ACCOUNT_TYPE_UNKNOWN;
        try {
            // Uses the same codes as AccountEntry's account_type, but reads the key type; any
            // other or missing value stays unknown.
            switch(json.getInt("type")) {
                case 2:
                    result = AccountType.ACCOUNT_TYPE_FACEBOOK;
                    break;
                case 3:
                    result = AccountType.ACCOUNT_TYPE_TWITTER;
                    break;
                case 4:
                    result = AccountType.ACCOUNT_TYPE_YOUTUBE;
                    break;
                case 11:
                    result = AccountType.ACCOUNT_TYPE_GPLUS;
                    break;
                default:
                    break;
            }            
        }
        catch(JSONException ex) {
        }
        return result;
    }
    
    @Override
    public final String getId() {
        String result = "Unknown";
        try {
            // A missing info object and a missing name both give the literal Unknown.
            result = ((json.getJSONObject("info").has("name"))) ? 
                    json.getJSONObject("info").getString("name") : "Unknown";
        }
        catch(JSONException ex) {
        }
        return result;
    }    
}
