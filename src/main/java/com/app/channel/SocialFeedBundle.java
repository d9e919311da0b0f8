/*
 * Builds the personal bundle of social accounts from a JSON array, one AccountEntry per element,
 * and answers lookups by account type. Its title, color, image, key and position are fixed.
 * Entries get an empty customer id, and elements that are not JSON objects are skipped silently.
 */
package com.app.channel;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.app.common.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SocialFeedBundle implements AccountProvider {
    List accounts = new ArrayList();
    
    public SocialFeedBundle(JSONArray jsons)  {
        int count = jsons.length();
        for(int i  = 0; i < count; i++) {
            try {
                // A failing element is dropped, and the rest of the array is still read.
                JSONObject each = jsons.getJSONObject(i);
                accounts.add(new AccountEntry(each, ""));
            } catch (JSONException ex) {

            }            
        }
    }
    
    @Override
    public final SocialAccount getLabelFor(AccountType type) {
        SocialAccount result = null;
        Iterator i = accounts.iterator();
        while (i.hasNext()) {
            Account each = (Account)i.next();
            // A linear scan returns the label of the first entry with the type, so a later
            // duplicate is never reached. A match without a nested account still returns null.
            if (each.getAccountType() == type) {
                result = each.getLabel();
                break;
            }
        }
        return result;
    }
    
    @Override
    public final String getKey() {
        return "account";        
    }
    
    @Override
    public final boolean hasImage(ResultListener listener) {
        boolean result = false;
        String url = "http://app.videohost.example/__img__/AMIfv97gk1Wmc8HLKt2fJ53O8flMcHe6MNwA6sMFPage-pgF6WMsTE1H7uYFtYLNZ7soujxyy_VoSBVDZeoXyyUiLjP1znkjFeph7aWl8fxmchaLkUU5pmF1Sczbyx0-osYjzAiAOab8ZVX5lHA75YJVIJypBLAzSA";
        if (!url.equals("")) {
            // The result is whatever the image loader returns for the fixed banner URL.
            result = AppContext.getInstance().imageLoader.load(url, listener);
        }
        return result;        
    }
    
    @Override
    public final String getTitle() {
        return "My Social Feeds";       
    }
    
    @Override
    public final int getColor() {
        return ( Color.parseColor("#014270") );
    }    
    
    @Override
    public final BundleType getBundleType() {
        return BundleType.BUNDLE_TYPE_PERSONAL;        
    }
    
    @Override
    public final List getEntries() {
        // getEntries hands back a new list, so callers can change it without touching accounts;
        // getChannels returns the backing list itself.
        List result = new ArrayList();
        final Iterator i = this.accounts.iterator();
        while(i.hasNext()) {
            result.add(i.next());
        }
        return result;
    }
    
    @Override
    public final List getChannels() {
        return accounts;
    }
    
    @Override
    public final int getPosition() {
        return ( 1 );
    }
}
