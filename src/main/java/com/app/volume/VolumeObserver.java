/*
 * Holds the polling state for a VolumeController; construction runs the poll task at once,
 * starting its repeating schedule on the constructing thread's Handler.
 */
package com.app.volume;

import android.os.Handler;

final class VolumeObserver {
	final VolumeController controller;
	VolumeController target = null;
	int lastVolume = 0;
	final Handler handler = new Handler();
	int intervalMs = 500;
	final Runnable pollTask = new VolumePoller(this);
	
	public VolumeObserver(VolumeController controller, VolumeController target) {
		this.controller = controller;
		this.target = target;
		
		this.pollTask.run();
	}
}
