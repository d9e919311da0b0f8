/*
 * Runs on the UI thread, passing a token fetch's Google auth failure to the sign-in's result
 * listener.
 */
package com.app.common;

import com.google.android.gms.auth.GoogleAuthException;

final class AuthErrorRunnable implements Runnable {
	private GoogleTokenTask task;
	private GoogleAuthException error;

	AuthErrorRunnable(GoogleTokenTask task, GoogleAuthException error) {
		this.task = task;
		this.error = error;		
	}

	@Override
	public final void run() {
		task.owner.listener.onFailure(this.error);
	}
}
