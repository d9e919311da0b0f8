package com.app.worker;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of cached files: cleanup empties it, trim keeps it under a size, evict drops old files.
 */
public final class CacheStore {
    static final long MAX_BYTES = 10L * 1024 * 1024;
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    final File cacheDir;

    public CacheStore(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    private static File[] files(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        return files != null ? files : new File[0];
    }

    static void cleanup(File dir) {
        for (File file : files(dir)) {
            file.delete();
        }
    }

    /**
     * Deletes the oldest files until the rest fit in MAX_BYTES.
     */
    static void trim(File dir) {
        File[] files = files(dir);
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > MAX_BYTES; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /**
     * Deletes the files older than MAX_AGE_MS.
     */
    static void evict(File dir) {
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files(dir)) {
            if (file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
