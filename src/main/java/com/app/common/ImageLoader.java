/*
 * Loads bitmaps by URL through an ImageCache built on a cache directory with PNG format, and
 * downloads them over HTTP on a miss. load checks the cache on the caller's thread and otherwise
 * starts a LoadByUrlTask, while loadAsync always starts a LoadScaledTask. Both tasks call
 * downloadBitmap on a background thread and pass themselves in, so cancellation can stop each
 * stage. A downloaded bitmap is returned at once and written to the cache by a SaveImageTask,
 * which reaches the cache through the package-private cache field.
 */
package com.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.app.net.HttpRequester;
import com.app.net.NetworkException;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class ImageLoader {
    ImageCache cache;
    private HttpRequester client = new HttpRequester();

    public ImageLoader(Context act, String cacheDir) {
        this.cache = new ImageCache(act, cacheDir, Bitmap.CompressFormat.PNG);
    }

    /**
     * Returns true when the listener has already been given a cached bitmap or a download task has
     * started. Returns false for a null or empty URL, or when executeCompat returned null.
     */
    private boolean tryLoad(String url, ResultListener listener) {
        if (url == null || url.equals("")) {
            return false;
        }
        try {
            // A cache error is swallowed, so it only costs a download and never fails the load.
            Bitmap cached = this.cache.getBitmap(url);
            if (cached != null) {
                listener.onSuccess(cached);
                return true;
            }
        } catch (Throwable th) {
            // fall back to downloading the image
        }
        // A full-size download runs on the thread pool where available; from here on the listener
        // is reached only through the task.
        return new LoadByUrlTask(listener, this).executeCompat(new String[]{url}) != null;
    }

    /**
     * Runs on a task's background thread and returns the cached bitmap if there is one, otherwise
     * downloads and decodes it. Scaling happens only when both maxWidth and maxHeight are
     * positive. Returns null as soon as the task, which may be null, is seen as cancelled. A null
     * or empty URL raises IllegalArgumentException, and a status other than 200 raises
     * NetworkException with that status.
     */
    public final Bitmap downloadBitmap(String url, int maxWidth, int maxHeight, AsyncTask task) {
        try {
            if (url == null || url.equals("")) {
                throw new IllegalArgumentException("url =" + url);
            } else if (task != null && task.isCancelled()) {
                return null;
            } else {
                Bitmap bitmap = this.cache.getBitmap(url);
                if (bitmap != null) {
                    return bitmap;
                }
                if (task != null && task.isCancelled()) {
                    return null;
                }
                HttpClient client2 = this.client.createClient(null, false);
                if (task != null && task.isCancelled()) {
                    return null;
                }
                HttpUriRequest hrq = HttpRequester.buildGet(url, (List) null, (List) null);
                if (task != null && task.isCancelled()) {
                    hrq.abort();
                    return null;
                }
                HttpResponse resp = client2.execute(hrq);
                if (task != null && task.isCancelled()) {
                    hrq.abort();
                    return null;
                } else if (resp.getStatusLine().getStatusCode() != 200) {
                    throw new NetworkException(resp.getStatusLine().getStatusCode());
                } else if (task != null && task.isCancelled()) {
                    resp.getEntity().consumeContent();
                    return null;
                } else {
                    InputStream stream = resp.getEntity().getContent();
                    try {
                    InputStream bufstream = new BufferedInputStream(stream);
                    // Zero or negative bounds take the single-pass full-size decode.
                    if (bufstream.markSupported() && maxWidth > 0 && maxHeight > 0) {
                        // The mark holds all that the bounds pass reads, however long the
                        // image's headers are, so reset() returns to the start.
                        bufstream.mark(Integer.MAX_VALUE);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        BitmapFactory.decodeStream(bufstream, null, opt);
                        bufstream.reset();
                        int horizontalRatio = 1;
                        // An image within both limits is decoded at full size from the reset
                        // stream.
                        if (opt.outWidth <= maxWidth && opt.outHeight <= maxHeight) {
                            bitmap = BitmapFactory.decodeStream(bufstream);
                        } else {
                            int testOH = opt.outHeight;
                            int testOW = opt.outWidth;
                            if (testOH > maxHeight || testOW > maxWidth) {
                                // Example with limits of 200x200: for a 1000x600 image the
                                // vertical ratio is round(3.0)=3 and the horizontal ratio is
                                // round(5.0)=5, and the smaller (3) becomes the sample size. For
                                // an 800x100 image the ratios are round(0.5)=1 and 4, so 1 is used
                                // and no downsampling happens.
                                int verticalRatio = Math.round(((float) testOH) / ((float) maxHeight));
                                int horizontalRatio2 = Math.round(((float) testOW) / ((float) maxWidth));
                                if (verticalRatio >= horizontalRatio2) {
                                    horizontalRatio = horizontalRatio2;
                                } else {
                                    horizontalRatio = verticalRatio;
                                }
                            }
                            // A ratio that rounds to 0 is passed as is, and BitmapFactory treats
                            // any sample size below 1 as 1.
                            opt.inSampleSize = horizontalRatio;
                            opt.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeStream(bufstream, null, opt);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeStream(bufstream);
                    }
                    // Caching runs as a separate task, so the bitmap is returned without waiting
                    // for the write; it may be null if decoding failed.
                    new SaveImageTask(this, url, bitmap).execute(new Void[0]);
                    return bitmap;
                    } finally {
                    // Runs on every exit from the decode block, including decode errors, closing
                    // the body and consuming the entity.
                    stream.close();
                    resp.getEntity().consumeContent();
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception, checked or not, leaves with its original type. The throw itself
            // happens inside sneakyThrow, so this throw statement is never reached.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null without starting anything for a null or empty URL. Otherwise it starts a
     * LoadScaledTask that fits the image to x by y and returns a CancellableTask that holds the
     * task and the listener. Unlike load, this checks the cache only on the background thread.
     */
    public final AuthCallback loadAsync(String url, int x, int y, LoadListener listener) {
        AuthCallback cancellableTask = null;
        if (!(url == null || url.equals(""))) {
            AsyncCallbackTask task = new LoadScaledTask(listener, this, x, y);
            task.execute(new String[]{url});
            cancellableTask = new CancellableTask(task, listener);
        }
        return cancellableTask;
    }

    public final boolean clearCache() {
        // Any error from reset propagates; the true result is fixed.
        this.cache.reset();
        return true;
    }

    /**
     * Gives the same result as tryLoad, and a cached hit reaches the listener before this returns.
     */
    public final boolean load(String url, ResultListener listener) {
        return tryLoad(url, listener);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
