/*
 * Three no-argument callbacks for implementers: onStart, onStop and onDestroy.
 */
package com.app.vodioapp.ui.listeners;

public interface LifecycleListener {
	void onStart();
	void onStop();
	void onDestroy();
}
