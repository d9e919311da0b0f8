/*
 * Declares one no-argument callback, onRefresh, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Refreshable {
	void onRefresh();
}
