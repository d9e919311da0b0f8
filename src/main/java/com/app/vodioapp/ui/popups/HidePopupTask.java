/*
 * Delayed task NotificationPopup posts to end a popup: it unregisters the popup from the
 * activity-state observable, then dismisses the PopupWindow only if the owner is not paused.
 */
package com.app.vodioapp.ui.popups;

import android.widget.PopupWindow;

import com.app.vodioapp.ui.listeners.ActivityStateObservable;

final class HidePopupTask implements Runnable {
	private ActivityStateObservable activityManager;
	private NotificationPopup owner;
	private NotificationPopup popup;
	private PopupWindow window;
	
	HidePopupTask(NotificationPopup owner, ActivityStateObservable activityManager, NotificationPopup popup, PopupWindow window) {
		this.owner = owner;
		this.activityManager = activityManager;
		this.popup = popup;
		this.window = window;
	}

	@Override
	public final void run() {
		activityManager.removeObserver(popup);
		// A paused owner keeps its window; this task does not reschedule itself.
		if(!owner.paused) {
			window.dismiss();
		}
	}
}
