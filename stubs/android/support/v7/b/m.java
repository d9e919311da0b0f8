// Stand-in for the media router (obfuscated name android.support.v7.b.m). It keeps the callbacks
// registered with their selectors; no cast device is ever found here, so no route is ever added
// and no callback is called.
package android.support.v7.b;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class m {

    private static m instance;

    private final Map<n, k> callbacks = new LinkedHashMap<n, k>();

    private m() {
    }

    /** The router of the process. */
    public static synchronized m a(Context context) {
        if (instance == null) {
            instance = new m();
        }
        return instance;
    }

    /** Registers the callback for routes that match the selector; the flags choose how to scan. */
    public void a(k selector, n callback, int flags) {
        callbacks.put(callback, selector);
    }
}
