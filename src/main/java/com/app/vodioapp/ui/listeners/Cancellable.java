/*
 * Declares one no-argument callback, onCancel, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Cancellable {
	void onCancel();
}
