/*
 * Declares one no-argument callback, onTick, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Tickable {
	void onTick();
}
