/*
 * Passes calls on this adapter to every CastListener registered in VodioApplication. The a
 * overload taking volume and mute calls onVolumeChanged, b calls onSessionEnding and e calls
 * onSessionStarted. The other overrides do nothing.
 */
package com.app.vodioapp.ui.app;

import java.util.HashSet;
import java.util.Iterator;

final class CastConsumerAdapter extends com.google.c.a.a.a.d {

    @Override
    public final void a(double volume, boolean muted) {
        synchronized (this) {
            // The loop runs over the shared set itself, so an exception from one listener skips
            // the listeners after it.
            for(Iterator<CastListener> iterator = VodioApplication.listeners.iterator(); iterator.hasNext();) {
            	CastListener listener = iterator.next();
            	listener.onVolumeChanged(volume, muted);
            }
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
		// Iterating a copy and catching each listener's exception ensures that every listener
		// registered at the start is called.
		for (Iterator<CastListener> iterator = new HashSet<CastListener>(VodioApplication.listeners)
				.iterator(); iterator.hasNext();) {
			CastListener listener = iterator.next();
			try {
				listener.onSessionEnding();
			} catch (Exception e) {

			}
		}
    }

    @Override
    public final void d() {
    }


    @Override
    public final void e() {
        synchronized (this) {
            for(Iterator<CastListener> iterator = VodioApplication.listeners.iterator(); iterator.hasNext();) {
            	CastListener listener = iterator.next();
            	listener.onSessionStarted();
            }
        }
    }

	@Override
	public final void f() {

	}
	@Override
	public final void c() {
		
	}
	@Override
	public final void g() {
		
	}
	@Override
	public final void a(int arg0, int arg1) {
		
	}	
}
