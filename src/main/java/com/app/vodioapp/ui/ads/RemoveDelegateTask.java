/*
 * Deferred call of VideoCell.removeDelegate, posted by that method when it is called while the
 * cell is looping over its delegates.
 */
package com.app.vodioapp.ui.ads;

final class RemoveDelegateTask implements Runnable {
	private VideoCell owner;
	private ItemObserver delegate;
	
	RemoveDelegateTask(VideoCell pOwner, ItemObserver pDelegate) {
		owner = pOwner;
		delegate = pDelegate;
	}
	
	@Override
	public final void run() {
		owner.removeDelegate(delegate);
	}
}
