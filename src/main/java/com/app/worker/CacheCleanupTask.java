/*
 * Runnable that runs CacheStore.cleanup on a store's cache directory, read when run is called.
 */
package com.app.worker;

final class CacheCleanupTask implements Runnable {
    private CacheStore cacheStore;

    CacheCleanupTask(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public final void run() {
        CacheStore.cleanup(cacheStore.cacheDir);
    }
}
