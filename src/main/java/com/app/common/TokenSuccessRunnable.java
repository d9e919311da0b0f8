/*
 * Runs on the UI thread, passing the fetched OAuth token to the sign-in's listener as its success
 * result.
 */
package com.app.common;

final class TokenSuccessRunnable implements Runnable {
	private String token;
	private GoogleTokenTask task;

	TokenSuccessRunnable(GoogleTokenTask task, String token) {
		this.task = task;
		this.token = token;		
	}

	@Override
	public final void run() {
		task.owner.listener.onSuccess(this.token);
	}
}
