package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listeners.LifecycleListener;

/**
 * Gestures on the strip's header: a tap or an upward gesture slides the strip in, a downward
 * fling slides it out.
 */
final class HeaderCallback implements LifecycleListener {
	private VideoViewChannelStrip strip;

	HeaderCallback(VideoViewChannelStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onStart() {
		this.strip.slideIn();
	}

	@Override
	public final void onStop() {
		this.strip.slideIn();
	}

	@Override
	public final void onDestroy() {
		this.strip.slideOut();
	}
}
