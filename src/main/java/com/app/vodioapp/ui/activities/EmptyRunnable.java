/*
 * A Runnable with an empty run, which HideViewAfterDelayListener posts 100 ms after hiding its
 * view.
 */
package com.app.vodioapp.ui.activities;

final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
