package com.app.notification;

import java.util.Map;

/**
 * Told of push registration, of pushes received and opened, and of push set-up.
 */
public interface NotificationListener {
    public void onNotificationRegister(String apid, String pushToken, boolean isValid);

    public void onNotificationReceive(Map extraData);

    public void onNotificationOpen(Map extraData);

    public void onInit();
}
