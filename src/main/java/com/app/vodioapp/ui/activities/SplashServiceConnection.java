/*
 * Connection to the in-app billing service for the splash screen. On connect it stores the service
 * interface and queries subscriptions, then in-app purchases. On disconnect it clears the
 * reference and asks the activity to connect again.
 */
package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class SplashServiceConnection implements ServiceConnection {

	private SplashActivity activity;

	SplashServiceConnection(SplashActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		//called when the service is initialized
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		//after connection established we query data
		activity.queryPurchases("subs");
		activity.queryPurchases("inapp");
	}
			
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Cleared before the retry, so no later use of billingService reaches the lost binder
		// while the new connection is pending.
		activity.billingService = null;
		activity.retryBillingConnection();
	}
}
