/*
 * Keeps bitmaps as files in a folder under the app's cache directory. Each file is named by the
 * lowercase hex SHA-1 of its URL, so any URL maps to a fixed, file-safe name. getBitmap and
 * putBitmap share that naming through fileOf, and reset empties the folder but keeps it.
 */
package com.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Bitmaps on disk, one file per URL in a folder of the app's cache directory.
 */
public final class ImageCache {
    private File dir;
    private Bitmap.CompressFormat format;

    public ImageCache(Context context, String dirName, Bitmap.CompressFormat format) {
        this.dir = new File(context.getCacheDir(), dirName);
        this.format = format;
    }

    /**
     * Returns null when the URL is not cached.
     */
    public Bitmap getBitmap(String url) {
        File file = fileOf(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Writes to a temporary file first, so a reader never sees half an image.
     */
    public void putBitmap(String url, Bitmap bitmap) throws IOException {
        // The constructor only builds the path, so the folder is created here before the first
        // write.
        this.dir.mkdirs();
        File file = fileOf(url);
        // The temporary file sits in the same folder, so the rename stays within one directory.
        File part = new File(this.dir, file.getName() + ".part");
        OutputStream out = new FileOutputStream(part);
        try {
            if (!bitmap.compress(this.format, 100, out)) {
                throw new IOException("cannot encode " + url);
            }
        } finally {
            out.close();
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot store " + url);
        }
    }

    /**
     * Deletes every cached image.
     */
    public void reset() {
        File[] files = this.dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, printed as two hex digits, e.g. byte -1 becomes "ff";
                // twenty bytes give a 40-character name.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(this.dir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
