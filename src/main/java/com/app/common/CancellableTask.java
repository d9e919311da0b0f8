package com.app.common;

/**
 * Abort handle of a started load: onDone cancels the task, so the listener given with it hears
 * nothing more.
 */
public final class CancellableTask implements AuthCallback {
    private AsyncCallbackTask task;

    public CancellableTask(AsyncCallbackTask task, LoadListener listener) {
        this.task = task;
    }

    @Override
    public void onDone() {
        this.task.cancel(true);
    }
}
