/*
 * Runnable whose run does nothing; HideLoadingBarListener posts it with a 100 ms delay.
 */
package com.app.vodioapp.ui.activities;

final class EmptyRunnable3 implements Runnable {
    @Override
    public final void run() {
    }
}
