/*
 * Removes one observable from MainActivity's shared static activeActivities collection whenever
 * this runnable is run.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.ActivityStateObservable;

final class RemoveItemTask implements Runnable {
    private ActivityStateObservable observable;

    RemoveItemTask(ActivityStateObservable observable) {
        this.observable = observable;
    }

    @Override
    public final void run() {
        MainActivity.activeActivities.remove(this.observable);
    }
}
