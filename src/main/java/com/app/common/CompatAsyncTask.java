/*
 * Starts an AsyncTask on the shared thread pool when the API level is 11 or higher, and with plain
 * execute below that.
 */
package com.app.common;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public abstract class CompatAsyncTask extends AsyncTask {
    @TargetApi(11)
    public final AsyncTask executeCompat(Object... params) {
        boolean honeycombOrHigher;
        if (Build.VERSION.SDK_INT >= 11) {
            honeycombOrHigher = true;
        } else {
            honeycombOrHigher = false;
        }
        if (honeycombOrHigher) {
            try {
                return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            } catch (Exception e) {
                // A failed executor start gives null, which ImageLoader.tryLoad reads as "not
                // started".
                return null;
            }
        } else {
            AsyncTask task = execute(params);
            return task;
        }
    }
}
