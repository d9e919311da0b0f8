/*
 * Remembers which tutorial steps were shown as boolean flags in a private preferences file and
 * tells registered listeners after each change. shouldShow is true for a key until markShown
 * stores it. clearAll wipes every flag, so every step shows again.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class TutorialManager {

    private SharedPreferences prefs;
    private List listeners = new ArrayList();

    public TutorialManager(Context context) {
        prefs = context.getSharedPreferences("com.vodio.tutrials", Context.MODE_PRIVATE);
    }

    public final void clearAll() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();
        // Each listener is told three times per clear, and a listener added twice is told twice as
        // often.
        for (TutorialListener listener : (List<TutorialListener>) this.listeners) {
            listener.onTutorialStep();
            listener.onTutorialStep();
            listener.onTutorialStep();
        }
    }

    public final void addListener(TutorialListener listener) {
        this.listeners.add(listener);
    }

    public final void markShown(String key) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, true);
        prefsEditor.commit();
        for (TutorialListener listener : (List<TutorialListener>) this.listeners) {
            listener.onTutorialStep();
        }
    }

    public final boolean shouldShow(String key) {
        return this.prefs.getBoolean(key, false) ^ true;
    }

}
