/*
 * A video list that pages through the items the shared registry holds under its own id, and turns
 * its JSON color string into an int.
 */
package com.app.channel;

import android.graphics.Color;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoListFeed extends VideoList implements Streamable {
    public VideoListFeed(JSONObject json, String id) {
        super(json, id);        
    }    
    
    @Override
    public final List fetchRange(int start, int count) {
        // start and start + count must lie within the registry's item list, or subList throws
        // IndexOutOfBoundsException. For example, 10 items allow start 5 with count 5 but not
        // count 6.
        final List entries = AppContext.getInstance().registry.getChannelItems(this.getAndroidId());
        return AppContext.getInstance().registry.resolve(entries.subList(start, start + count));
    }
    
    @Override
    public final long getLastModified() {
        return ( 1l );
    }
    
    @Override
    public final int getIndex() {
        // The items are looked up again on each call, so the count follows the registry.
        return AppContext.getInstance().registry.getChannelItems(this.getAndroidId()).size();
    }
    
    @Override
    public final int getVersion() {
        int result = 0;
        try {
            String color = json.getString("color");
            // A bare # is read as black, and a missing color key gives 0.
            if ( color.equals("#")) {
                color = "#000000";
            }
            result = Color.parseColor(color);
        }
        catch(JSONException e) {
        }
        return result;
    }
    
    @Override
    public final Streamable asStreamable() {
        return ( this );
    }    
}
