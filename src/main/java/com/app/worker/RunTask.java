/*
 * Runnable that hands a wrapped Runnable to PreferenceStore.runTask instead of running it
 * directly.
 */
package com.app.worker;

final class RunTask implements Runnable {
    private Runnable task;
    private PreferenceStore preferences;

    RunTask(PreferenceStore preferences, Runnable task) {
        this.preferences = preferences;
        this.task = task;
    }

    public final void run() {
        preferences.runTask(task);
    }
}
