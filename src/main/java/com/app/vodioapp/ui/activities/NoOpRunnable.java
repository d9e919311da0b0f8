/*
 * A Runnable whose run does nothing, which HideViewAnimationListener posts after 100 ms.
 */
package com.app.vodioapp.ui.activities;

final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {

    }
}
