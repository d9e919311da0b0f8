// Stand-in for the Urban Airship push SDK: the SDK of the process, flying once the app has taken
// off with its options. There is no push server here (see push.PushManager).
package com.urbanairship;

import android.app.Application;

public final class UAirship {

    private static final UAirship instance = new UAirship();

    private boolean flying;

    private UAirship() {
    }

    public static UAirship shared() {
        return instance;
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
        instance.flying = true;
    }

    public boolean isFlying() {
        return flying;
    }
}
