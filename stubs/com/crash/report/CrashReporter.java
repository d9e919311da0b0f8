// Stand-in for a crash-reporting SDK. There is no crash-report server here, so handled errors go
// to android.util.Log instead.
package com.crash.report;

import android.util.Log;

public final class CrashReporter {

    private CrashReporter() {
    }

    public static void logException(Throwable error) {
        Log.e("CrashReporter", "Handled error", error);
    }
}
