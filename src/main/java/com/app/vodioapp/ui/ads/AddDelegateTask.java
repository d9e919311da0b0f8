/*
 * Deferred call of VideoCell.addDelegate, posted by that method when it is called while the cell
 * is looping over its delegates.
 */
package com.app.vodioapp.ui.ads;

final class AddDelegateTask implements Runnable {
	private VideoCell owner;
	private ItemObserver delegate;
	
	AddDelegateTask(VideoCell pOwner, ItemObserver pDelegate) {
		owner = pOwner;
		delegate = pDelegate;
	}
	
	@Override
	public final void run() {
		owner.addDelegate(delegate);
	}
}
