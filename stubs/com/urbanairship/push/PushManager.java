// Stand-in for the Urban Airship push SDK's push manager. There is no push server here, so push
// registration never gets an id. A received push is handed in by the start or a test through
// deliverPush, and goes to the app's intent receiver, as the real SDK sends it there.
package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.UAirship;

public final class PushManager {

    private static final PushManager instance = new PushManager();

    private boolean pushEnabled;
    private Class<? extends BroadcastReceiver> intentReceiver;

    private PushManager() {
    }

    public static PushManager shared() {
        return instance;
    }

    /** Turns push on. Registration would need the push server, so no id ever comes back. */
    public static void enablePush() {
        instance.pushEnabled = true;
    }

    /** Turns push off: nothing is delivered until it is turned on again. */
    public static void disablePush() {
        instance.pushEnabled = false;
    }

    public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
        this.intentReceiver = receiver;
    }

    /**
     * Delivers a received push, as the push service would: on the main looper, a new instance of
     * the app's intent receiver gets the intent, with its action and extras as given. Nothing is
     * delivered unless the app has taken off, enabled push and set a receiver. Returns whether the
     * push was sent.
     */
    public boolean deliverPush(final Context context, final Intent push) {
        if (!UAirship.shared().isFlying() || !pushEnabled || intentReceiver == null) {
            return false;
        }
        final Class<? extends BroadcastReceiver> receiver = intentReceiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    receiver.getDeclaredConstructor().newInstance()
                            .onReceive(context, new Intent(push).setClass(context, receiver));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make the intent receiver " + receiver.getName(), e);
                }
            }
        });
        return true;
    }
}
