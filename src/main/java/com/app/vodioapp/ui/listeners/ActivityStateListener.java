/*
 * Callback receiving an ActivityState; NotificationPopup implements it to track whether it is
 * paused.
 */
package com.app.vodioapp.ui.listeners;

public interface ActivityStateListener {
	void onStateChanged(ActivityState state);
}
