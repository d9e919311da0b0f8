/*
 * Calls onRouteChangeSettled on a copy of the registered listeners and ignores each exception, so
 * one failing listener does not stop the rest.
 */
package com.app.vodioapp.ui.app;

import java.util.HashSet;
import java.util.Iterator;

final class DelayedNotifyTask implements Runnable {
	@Override
	public final void run() {
		for (Iterator<CastListener> iterator = new HashSet<CastListener>(VodioApplication.listeners)
				.iterator(); iterator.hasNext();) {
			CastListener listener = iterator.next();
			try {
				listener.onRouteChangeSettled();
			} catch (Exception e) {

			}
		}
	}
}
