/*
 * Declares one no-argument callback, onBackPressed, for implementers to handle.
 */
package com.app.vodioapp.ui.listeners;

public interface BackPressListener {
	void onBackPressed();
}
