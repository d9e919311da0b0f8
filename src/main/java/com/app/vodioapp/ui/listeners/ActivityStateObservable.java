/*
 * Registration contract for ActivityStateListener objects; NotificationPopup adds itself and
 * HidePopupTask removes it.
 */
package com.app.vodioapp.ui.listeners;

public interface ActivityStateObservable {
	void addObserver(ActivityStateListener listener);
	
	void removeObserver(ActivityStateListener listener);
}
