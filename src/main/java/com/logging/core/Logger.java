/*
 * Sends messages and throwables to android.util.Log under one tag, at debug, warn or error level,
 * and every throwable method also passes the throwable to a_2.a. String.valueOf turns a null
 * message into the text null.
 */
package com.logging.core;

import android.util.Log;

/**
 * The app's log: messages go to android.util.Log; exceptions also go to crash reporting.
 */
public final class Logger {
    private static final String TAG = "VodioApp";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
        com.b.a.a_2.a(t);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
        com.b.a.a_2.a(t);
    }
}
