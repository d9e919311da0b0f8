package com.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The push intent receiver: hands push registration, received and opened pushes, and push set-up
 * to the registered listener. With no listener yet (no session in this process), an opened push
 * starts the app and the others are dropped.
 */
public final class NotificationsManager extends BroadcastReceiver {
    /** Push registration finished: the push id, the push token and whether it is valid. */
    public static final String ACTION_REGISTRATION_FINISHED = "com.urbanairship.push.REGISTRATION_FINISHED";
    /** A push came in; its extras are the push's own key/value data ("message_id", "badge", ...). */
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    /** The user opened a push's notification; extras as for a received push. */
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
    public static final String EXTRA_APID = "com.urbanairship.push.APID";
    public static final String EXTRA_PUSH_TOKEN = "com.urbanairship.push.PUSH_TOKEN";
    public static final String EXTRA_REGISTRATION_VALID = "com.urbanairship.push.REGISTRATION_VALID";

    static NotificationListener listener = null;
    static UrbanAirshipNotificationConfig config = null;

    /**
     * A listener registered after push set-up hears onInit, unless it is the one already registered.
     */
    public static void register(NotificationListener notificationListener) {
        boolean isNew = listener != notificationListener;
        listener = notificationListener;
        if (isNew && config != null) {
            notificationListener.onInit();
        }
    }

    /**
     * Called once push has taken off; tells the registered listener, if any.
     */
    public static void setNotificationConfig(UrbanAirshipNotificationConfig notificationConfig) {
        config = notificationConfig;
        if (listener != null) {
            listener.onInit();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Map extraData = new HashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                extraData.put(key, extras.get(key));
            }
        }

        if (listener == null) {
            if (ACTION_NOTIFICATION_OPENED.equals(action)) {
                // Nothing of the app runs yet: start it with the push, which the session reads
                // from the launch intent's "notification_data".
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("notification_data", new JSONObject(extraData).toString());
                context.startActivity(launchIntent);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            listener.onNotificationOpen(extraData);
        } else if (ACTION_PUSH_RECEIVED.equals(action)) {
            listener.onNotificationReceive(extraData);
        } else if (ACTION_REGISTRATION_FINISHED.equals(action)) {
            listener.onNotificationRegister(intent.getStringExtra(EXTRA_APID),
                    intent.getStringExtra(EXTRA_PUSH_TOKEN),
                    intent.getBooleanExtra(EXTRA_REGISTRATION_VALID, false));
        }
    }
}
