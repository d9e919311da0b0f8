package com.app.worker;

/**
 * The four keys whose changes the preference store reports.
 */
final class StoreKeys {
    static final String KEY_FIRST = "first";
    static final String KEY_SECOND = "second";
    static final String KEY_THIRD = "third";
    static final String KEY_FOURTH = "fourth";

    private StoreKeys() {
    }
}
