package com.app.common;

/**
 * Callback triggered by an action.
 */
public interface AuthCallback {
	/**
	 * Invoked when the action is done.
	 */
	public void onDone();
}
