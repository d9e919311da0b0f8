/*
 * Runs on the UI thread, handing a token fetch's network IOException to the sign-in's result
 * listener.
 */
package com.app.common;

import java.io.IOException;

final class IoErrorRunnable implements Runnable {
	private GoogleTokenTask task;
	private IOException error;

	IoErrorRunnable(GoogleTokenTask task, IOException error) {
		this.task = task;
		this.error = error;		
	}

	@Override
	public final void run() {
		task.owner.listener.onFailure(this.error);
	}
}
