// Stand-in for the Facebook SDK's settings. Installs are reported to Facebook's servers, which
// cannot be reached here: the report is only logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class Settings {

    private Settings() {
    }

    public static void publishInstallAsync(Context context, String applicationId) {
        Log.i("Facebook", "Install of " + context.getPackageName() + " for app " + applicationId + " not published: no Facebook server");
    }
}
