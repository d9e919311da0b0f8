/*
 * Runnable that first trims and then evicts a store's cache directory, which is read when run is
 * called.
 */
package com.app.worker;

final class CacheMaintenanceTask implements Runnable {
    private CacheStore cacheStore;

    CacheMaintenanceTask(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public final void run() {
        CacheStore.trim(cacheStore.cacheDir);
        CacheStore.evict(cacheStore.cacheDir);
    }
}
