package com.app.common;

/**
 * SQL helpers for the app's key/value tables.
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    /**
     * Builds an insert that replaces the row with the same key, one "?" per column, e.g.
     * INSERT OR REPLACE INTO t (a, b) VALUES (?, ?).
     */
    public static String buildInsertSql(String table, String[] columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                names.append(", ");
                values.append(", ");
            }
            names.append(columns[i]);
            values.append('?');
        }
        return "INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + values + ")";
    }
}
