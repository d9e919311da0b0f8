/*
 * Links BillingActivity to the in-app billing service. On connect it wraps the binder with the
 * AIDL Stub.asInterface, stores it in activity.billingService and runs a task reporting to
 * BillingConnectedCallback.
 */
package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
    final BillingActivity activity;

    BillingServiceConnection(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.billingService = IInAppBillingService.Stub.asInterface(iBinder);
        this.activity.runTask(new BillingConnectedCallback(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Code that reads billingService after this point gets null until onServiceConnected runs
        // again.
        this.activity.billingService = null;
    }
}
