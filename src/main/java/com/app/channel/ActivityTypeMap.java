package com.app.channel;

import java.util.HashMap;

/**
 * Maps string codes to VideoActivityType values; an Integer key such as 20 never matches.
 */
final class ActivityTypeMap extends HashMap {
    ActivityTypeMap() {
        put("10", VideoActivityType.ACTIVITY_FAVORITE);
        put("20", VideoActivityType.ACTIVITY_WATCHED);
        put("30", VideoActivityType.ACTIVITY_THUMBSDOWN);
        put("40", VideoActivityType.ACTIVITY_THUMBSUP);
        put("50", VideoActivityType.ACTIVITY_SHARED);                        
    }    
}
