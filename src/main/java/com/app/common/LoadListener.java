/*
 * Result listener that is also told when a load starts.
 */
package com.app.common;

public interface LoadListener extends ResultListener {
    void onStarted();
}
