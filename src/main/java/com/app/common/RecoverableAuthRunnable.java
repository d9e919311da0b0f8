/*
 * Runs on the UI thread and reports a user-recoverable auth error to the sign-in's listener as an
 * ordinary failure.
 */
package com.app.common;

import com.google.android.gms.auth.UserRecoverableAuthException;

final class RecoverableAuthRunnable implements Runnable {
	private GoogleTokenTask task;
	private UserRecoverableAuthException error;

	RecoverableAuthRunnable(GoogleTokenTask task, UserRecoverableAuthException error) {
		this.task = task;
		this.error = error;		
	}

	@Override
	public final void run() {
		task.owner.listener.onFailure(this.error);
	}
}
