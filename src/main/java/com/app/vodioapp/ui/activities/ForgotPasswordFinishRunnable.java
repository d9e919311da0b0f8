/*
 * Finishes the forgot-password activity, reached through the owning callback.
 * ForgotPasswordCallback posts it 2500 ms after success.
 */
package com.app.vodioapp.ui.activities;

final class ForgotPasswordFinishRunnable implements Runnable {
    private ForgotPasswordCallback owner;

    ForgotPasswordFinishRunnable(ForgotPasswordCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
