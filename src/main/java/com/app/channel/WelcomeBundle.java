/*
 * A notification whose fields come from JSON through the parent but whose title is fixed.
 */
package com.app.channel;

import org.json.JSONObject;

final class WelcomeBundle extends Notification {
    public WelcomeBundle(JSONObject src)  {
        super(src);
    }    
    
    @Override
    public final String getTitle() {
        return "wellcom";
    }
}
