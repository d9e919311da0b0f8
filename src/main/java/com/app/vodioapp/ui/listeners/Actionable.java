/*
 * Declares one no-argument callback, onAction, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Actionable {
	void onAction();
}
