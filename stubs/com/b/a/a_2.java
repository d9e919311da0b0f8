// Stand-in for a crash-reporting SDK (obfuscated name com.b.a.a): breadcrumbs and handled errors.
// There is no crash-report server here, so everything goes to android.util.Log instead.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {

    private static final String TAG = "CrashReport";

    private a_2() {
    }

    /** Starts reporting for the given application id. */
    public static void a(Context context, String appId, b_2 config) {
        Log.i(TAG, "Reporting for " + appId + " (" + config.versionName + ")");
    }

    /** Leaves a breadcrumb. */
    public static void a(String breadcrumb) {
        Log.i(TAG, breadcrumb);
    }

    /** Reports a handled error. */
    public static void a(Throwable error) {
        Log.e(TAG, "Handled error", error);
    }
}
