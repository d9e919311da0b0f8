/*
 * Cast listener that reacts only to volume changes and ignores route and session events. When the
 * flag is set it toggles mute; otherwise it passes the volume, scaled by 100, to the volume
 * manager.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.app.CastListener;

final class VolumeChangeListener
		implements CastListener
{
	private VolumeControl control;

	VolumeChangeListener(VolumeControl control)
	{
		this.control = control;
	}

	@Override
	public final void onRouteAdded() {

	}

	@Override
	public final void onRouteChangeSettled() {

	}

	@Override
	public final void onRouteRemoved() {

	}

	@Override
	public final void onSessionEnding() {

	}

	@Override
	public final void onSessionStarted() {

	}

	@Override
	public final void onVolumeChanged(double volume, boolean enabled)
	{
		if (enabled) {
			control.toggleMute();
			return;
		}
		// The cast truncates, so 0.37 becomes 37 and 0.999 becomes 99.
		control.volumeManager.setVolume((int)(100.0D * volume));
	}
}
