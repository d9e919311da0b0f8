/*
 * Keeps VodioApplication.routes up to date and tells every registered CastListener. The a overload
 * with two arguments appends the route and calls onRouteAdded, and the two-argument b removes the
 * first equal route and calls onRouteRemoved. The one-argument b schedules onRouteChangeSettled
 * through DelayedNotifyTask.
 */
package com.app.vodioapp.ui.app;

import android.os.Handler;
import android.support.v7.b.m;
import android.support.v7.b.n;
import android.support.v7.b.t;

import java.util.HashSet;
import java.util.Iterator;

final class RouteCallback  extends n {
    @Override
    public final void a(m router, t info) {
        new StringBuilder("onRouteAdded: info=").append(info);
        synchronized (this) {
            VodioApplication.routes.add(info);
			// Listeners are called from a copy of the set and each exception is swallowed, so a
			// failing or unregistering listener does not block the others.
			for (Iterator<CastListener> iterator = new HashSet<CastListener>(VodioApplication.listeners)
					.iterator(); iterator.hasNext();) {
				CastListener listener = iterator.next();
				try {
					listener.onRouteAdded();
				} catch (Exception e) {

				}
			}
        }
    }

    @Override
    public final void a(t info) {
    }

    @Override
    public final void b(m router, t info) {
        new StringBuilder("onRouteRemoved: info=").append(info);
        synchronized (this) {
            // Only the first equal entry is removed. If info is absent the list stays unchanged,
            // but listeners are still told onRouteRemoved.
            for (int i = 0; i < VodioApplication.routes.size(); i++) {
                t route = (t) VodioApplication.routes.get(i);
                if (route.equals(info)) {
                    VodioApplication.routes.remove(i);
                    break;
                }
            }

			for (Iterator<CastListener> iterator = new HashSet<CastListener>(VodioApplication.listeners)
					.iterator(); iterator.hasNext();) {
				CastListener listener = iterator.next();
				try {
					listener.onRouteRemoved();
				} catch (Exception e) {

				}
			}
        }
    }

    /**
     * Each call schedules its own notification, so several calls within the delay give several
     * onRouteChangeSettled rounds; the Handler needs a Looper on the calling thread.
     */
    @Override
    public final void b(t route) {
    	// Notify listeners after a one second delay
		new Handler().postDelayed(new DelayedNotifyTask(), 1000);
    }
}
