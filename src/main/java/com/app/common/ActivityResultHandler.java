/*
 * Contract for checking whether a result callback is accepted, then handling it.
 */
package com.app.common;

public interface ActivityResultHandler {
    boolean canHandle(ActivityResultCallback callback);

    boolean handleResult(ActivityResultCallback callback);
}
