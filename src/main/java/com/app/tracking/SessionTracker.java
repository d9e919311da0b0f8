package com.app.tracking;

import android.content.Context;
import android.os.SystemClock;

import com.logging.core.Logger;

/**
 * Tracks usage sessions. With no analytics service, each session's length goes to the log.
 */
public final class SessionTracker {
    private static long start = 0;

    private SessionTracker() {
    }

    public static void startSession(Context context) {
        start = SystemClock.elapsedRealtime();
        Logger.log("session start");
    }

    public static void endSession(Context context) {
        Logger.log("session end after " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
