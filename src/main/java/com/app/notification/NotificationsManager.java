package com.app.notification;

/**
 * Hands push events to the registered listener.
 */
public final class NotificationsManager {
    static NotificationListener listener = null;

    public static void register(NotificationListener notificationListener) {
        listener = notificationListener;
    }
}
