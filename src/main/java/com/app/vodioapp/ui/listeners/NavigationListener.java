/*
 * Four no-argument callbacks for entering, exiting, suspending and resuming.
 */
package com.app.vodioapp.ui.listeners;

public interface NavigationListener {

	void onEnter();
	void onExit();
	void onSuspend();
	void onResume();
}
