package com.app.channel;

import java.util.HashMap;

/**
 * Maps string codes to VideoActivity2 values; an Integer key such as 20 never matches.
 */
final class ActivityTypeMap extends HashMap {
    ActivityTypeMap() {
        put("10", VideoActivity2.ACTIVITY_FAVORITE);
        put("20", VideoActivity2.ACTIVITY_WATCHED);
        put("30", VideoActivity2.ACTIVITY_THUMBSDOWN);
        put("40", VideoActivity2.ACTIVITY_THUMBSUP);
        put("50", VideoActivity2.ACTIVITY_SHARED);                        
    }    
}
