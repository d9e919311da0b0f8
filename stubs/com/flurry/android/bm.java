// Stand-in for the Flurry SDK's internal log (obfuscated name bm): writes to android.util.Log.
package com.flurry.android;

import android.util.Log;

final class bm {

    private bm() {
    }

    /** Logs an error with its cause. */
    static void b(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
