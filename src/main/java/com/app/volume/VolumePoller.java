/*
 * Polls the media volume and notifies listeners when it changes.
 */
package com.app.volume;

import java.util.Iterator;

final class VolumePoller implements Runnable {
	private VolumeObserver monitor = null;

	VolumePoller(VolumeObserver monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		int volume = this.monitor.controller.getVolume();

		// lastVolume starts at 0, so the first poll notifies only when the volume is above 0.
		if (this.monitor.lastVolume != this.monitor.controller.getVolume()) {
			this.monitor.lastVolume = volume;

			for (Iterator i = this.monitor.target.listeners.iterator(); i
					.hasNext();) {
				// A throwing listener is skipped, so the rest are still notified and polling
				// continues.
				try {
					((VolumeListener) i.next()).onVolumeChanged(volume);
				} catch (Exception e) {
					// disregard;
				}
			}
		}

		// Reposts itself, so polling repeats every 500 ms until the controller's last listener goes.
		this.monitor.handler.postDelayed(this.monitor.pollTask,
				this.monitor.intervalMs);
	}
}
