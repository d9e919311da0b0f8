/*
 * Checks, under Robolectric, how pushes passed to the push service's deliverPush reach
 * NotificationsManager. With a listener registered, received and opened pushes call it in order
 * and start no activity; with none, an opened push starts SplashActivity carrying the push's
 * extras as JSON. The listener is a static field, so each test clears it first, and each delivery
 * idles the main looper so posted callbacks run before the assertions.
 */
package com.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pushes that the push service delivers to the receiver the application set up on start, heard
 * by a listener of the test's own (PushNotificationsTest follows them through the app's).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** What the listener heard, in order. */
    static final class Heard implements NotificationListener {
        /**
         * Each callback appends one line, so the list's toString shows both order and count.
         */
        List calls = new ArrayList();

        public void onNotificationRegister(String apid, String pushToken, boolean isValid) {
            calls.add("register " + apid + " " + isValid);
        }

        public void onNotificationReceive(Map extraData) {
            calls.add("receive " + extraData.get("message_id") + " " + extraData.get("badge"));
        }

        public void onNotificationOpen(Map extraData) {
            calls.add("open " + extraData.get("message_id"));
        }

        public void onInit() {
            calls.add("init");
        }
    }

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // The static listener would otherwise carry over from the previous test.
        NotificationsManager.listener = null;
    }

    private void deliver(String action, String messageId) {
        Intent push = new Intent(action).putExtra("message_id", messageId).putExtra("badge", "3");
        // deliverPush returns false when nothing was delivered, so the test fails here rather than
        // at a later assertion.
        assertTrue(PushManager.shared().deliverPush(app, push));
        // Runs what the delivery posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushesReachTheRegisteredListener() {
        Heard heard = new Heard();
        NotificationsManager.register(heard);
        // Registering the same listener twice still yields a single init in the expected calls.
        NotificationsManager.register(heard);
        deliver(NotificationsManager.ACTION_PUSH_RECEIVED, "17");
        deliver(NotificationsManager.ACTION_NOTIFICATION_OPENED, "17");
        assertEquals("[init, receive 17 3, open 17]", heard.calls.toString());
        // The listener handled the open, so no activity was started.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedPushWithNoListenerStartsTheAppWithItsData() throws Exception {
        deliver(NotificationsManager.ACTION_PUSH_RECEIVED, "17");
        // Only the opened push, id 18, ends up in the started activity's data.
        deliver(NotificationsManager.ACTION_NOTIFICATION_OPENED, "18");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.app.vodioapp.ui.activities.SplashActivity", started.getComponent().getClassName());
        assertEquals("18", new JSONObject(started.getStringExtra("notification_data")).getString("message_id"));
        // The received push 17 started nothing of its own.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
