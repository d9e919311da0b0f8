package com.app.tracking;

import android.app.Activity;

import com.logging.core.Logger;

/**
 * Tracks which screens are shown. With no analytics service, each start and stop goes to the log.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void activityStart(Activity activity) {
        Logger.log("activity start " + activity.getClass().getSimpleName());
    }

    public static void activityStop(Activity activity) {
        Logger.log("activity stop " + activity.getClass().getSimpleName());
    }
}
