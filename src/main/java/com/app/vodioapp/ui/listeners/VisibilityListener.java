/*
 * Two no-argument callbacks, onShown and onHidden, for visibility changes.
 */
package com.app.vodioapp.ui.listeners;

public interface VisibilityListener {
	void onShown();
	void onHidden();
}
