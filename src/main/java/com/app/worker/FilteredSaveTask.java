/*
 * Saves a map of values under a key for a PreferenceStore. When resolve on the store's state
 * returns something, it just saves. Otherwise it builds the subset of the four StoreKeys entries,
 * calls dispatch(false, subset), saves the full map, then calls finish(subset), in that order.
 */
package com.app.worker;

import java.util.Map;
import java.util.TreeMap;

final class FilteredSaveTask implements Runnable {
    private PreferenceStore preferences;
    private String key;
    private Map values;

    FilteredSaveTask(PreferenceStore preferences, String key, Map values) {
        this.preferences = preferences;
        this.key = key;
        this.values = values;
    }

    public final void run() {
        // This path saves with no dispatch or finish calls.
        if (PreferenceStore.resolve(preferences.store) != null) {
            preferences.saveValues(key, values);
            return;
        }

        // Keep only the four known keys, or nothing when none of them is present.
        Map filteredValues = null;
        // A null map, or one without any of the four keys, leaves the subset null, and that null
        // is passed to dispatch and finish.
        if (values != null) {
            if (values.containsKey(StoreKeys.KEY_FIRST) || values.containsKey(StoreKeys.KEY_SECOND) || values.containsKey(StoreKeys.KEY_THIRD) || values.containsKey(StoreKeys.KEY_FOURTH)) {
                // Example: for {KEY_FIRST: a, other: b} the subset is {KEY_FIRST: a}, while
                // saveValues still gets both entries. A TreeMap keeps the subset in key order.
                filteredValues = new TreeMap();
                if (values.containsKey(StoreKeys.KEY_FIRST)) {
                    filteredValues.put(StoreKeys.KEY_FIRST, values.get(StoreKeys.KEY_FIRST));
                }
                if (values.containsKey(StoreKeys.KEY_SECOND)) {
                    filteredValues.put(StoreKeys.KEY_SECOND, values.get(StoreKeys.KEY_SECOND));
                }
                if (values.containsKey(StoreKeys.KEY_THIRD)) {
                    filteredValues.put(StoreKeys.KEY_THIRD, values.get(StoreKeys.KEY_THIRD));
                }
                if (values.containsKey(StoreKeys.KEY_FOURTH)) {
                    filteredValues.put(StoreKeys.KEY_FOURTH, values.get(StoreKeys.KEY_FOURTH));
                }
            }
        }
        preferences.dispatch(false, filteredValues);
        preferences.saveValues(key, values);
        preferences.finish(filteredValues);
    }
}
