package com.app.notification;

import android.content.Context;

/**
 * The Urban Airship push set-up that NotificationsManager is given once the application has taken
 * off (the take-off options themselves are read from resources by the application).
 */
public final class UrbanAirshipNotificationConfig {

    public UrbanAirshipNotificationConfig(Context context) {
    }
}
