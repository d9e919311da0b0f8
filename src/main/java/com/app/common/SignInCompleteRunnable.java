/*
 * Posted once people load, it reports success with a null result to the sign-in's listener.
 */
package com.app.common;

final class SignInCompleteRunnable implements Runnable {
	private GooglePlusSignIn owner;

	SignInCompleteRunnable(GooglePlusSignIn owner) {
		this.owner = owner;		
	}

	@Override
	public final void run() {
		this.owner.listener.onSuccess(null);
	}

}
