/*
 * Callback for Facebook share dialog outcomes; onComplete takes no action on a finished share,
 * whatever pending call or data bundle arrives.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

final class FacebookDialogCallback implements FacebookDialog.Callback {
	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		String.format("Error: %s", error.toString());
	}
}
