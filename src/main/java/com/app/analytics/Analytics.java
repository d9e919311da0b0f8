package com.app.analytics;

import com.logging.core.Logger;

import java.util.Map;

/**
 * The app's analytics events. With no analytics service, each event goes to the log.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String event, Map params) {
        Logger.log("event " + event + " " + params);
    }
}
