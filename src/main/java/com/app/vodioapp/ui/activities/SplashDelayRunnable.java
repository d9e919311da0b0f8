package com.app.vodioapp.ui.activities;

/**
 * Delayed step after an ad closes; continues to the main screen.
 */
final class SplashDelayRunnable implements Runnable {

    private SplashDelayListener listener;

    SplashDelayRunnable(SplashDelayListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        //when we close advertisement we continue to the main screen
        listener.activity.goToMain();
    }
}
