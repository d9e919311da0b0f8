package com.app.worker;

import android.content.Context;
import android.content.SharedPreferences;

import com.logging.core.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Maps of values saved under a key in the named shared preferences, written on a worker thread.
 */
public final class PreferenceStore {
    /** Preferences opened so far, by name. */
    private static final Map opened = new HashMap();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Context context;
    final String store;

    public PreferenceStore(Context context, String store) {
        this.context = context;
        this.store = store;
    }

    /**
     * The preferences of that name when this process has opened them already, else null.
     */
    static SharedPreferences resolve(String store) {
        synchronized (opened) {
            return (SharedPreferences) opened.get(store);
        }
    }

    private SharedPreferences open() {
        synchronized (opened) {
            SharedPreferences prefs = (SharedPreferences) opened.get(store);
            if (prefs == null) {
                prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
                opened.put(store, prefs);
            }
            return prefs;
        }
    }

    /**
     * Each entry is stored as key.name = value.
     */
    void saveValues(String key, Map values) {
        SharedPreferences.Editor editor = open().edit();
        if (values != null) {
            for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                editor.putString(key + "." + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        editor.commit();
    }

    /**
     * Removes every entry saved under the key.
     */
    void remove(String key) {
        SharedPreferences prefs = open();
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator i = prefs.getAll().keySet().iterator(); i.hasNext();) {
            String name = (String) i.next();
            if (name.startsWith(key + ".")) {
                editor.remove(name);
            }
        }
        editor.commit();
    }

    void dispatch(boolean saved, Map values) {
        Logger.log(store + (saved ? " saved " : " saving ") + values);
    }

    void finish(Map values) {
        dispatch(true, values);
    }

    void runTask(Runnable task) {
        worker.execute(task);
    }
}
