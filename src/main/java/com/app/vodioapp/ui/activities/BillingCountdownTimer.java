/*
 * Countdown running 86,400,000 ms (24 hours) and ticking every 1000 ms, so
 * BillingActivity.updateTimer is called once per second; nothing happens when it finishes.
 */
package com.app.vodioapp.ui.activities;

import android.os.CountDownTimer;

final class BillingCountdownTimer extends CountDownTimer {
    private BillingActivity activity;

    BillingCountdownTimer(BillingActivity billingActivity) {
        super(86400000, 1000);
        this.activity = billingActivity;
    }

    @Override
    public final void onTick(long j) {
        BillingActivity.updateTimer(this.activity);
    }

    @Override
    public final void onFinish() {
    }
}
