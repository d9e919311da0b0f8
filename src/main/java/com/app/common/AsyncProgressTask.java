package com.app.common;

/**
 * A callback task whose work can report step values through runSafely.
 */
public abstract class AsyncProgressTask extends AsyncCallbackTask {

    public AsyncProgressTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Publishes the values from the worker thread; they reach onProgressUpdate on the main thread.
     */
    public final void runSafely(Object... values) {
        publishProgress(values);
    }
}
