/*
 * Posted after a resolution result, it reports success with a null result to the listener.
 */
package com.app.common;

final class SignInSuccessRunnable implements Runnable{
	private GooglePlusSignIn owner;

	SignInSuccessRunnable(GooglePlusSignIn owner) {
		this.owner = owner;		
	}

	@Override
	public final void run() {
		this.owner.listener.onSuccess(null);
	}
}
