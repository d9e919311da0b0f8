/*
 * Runnable that holds a PreferenceStore and a key and calls remove with that key when run.
 */
package com.app.worker;

final class KeyRemoveTask implements Runnable {
    private PreferenceStore preferences;
    private String key;

    KeyRemoveTask(PreferenceStore preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public final void run() {
        preferences.remove(key);
    }
}
