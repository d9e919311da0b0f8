/*
 * Declares one no-argument callback, onReset, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Resettable {
	void onReset();
}
