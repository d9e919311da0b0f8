package com.app.volume;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the Media Volume on the device.
 */
public final class VolumeController {
	private AudioManager audioManager = null;
	private int maxVolume = 0;
	private VolumeObserver poller = null;
	List listeners = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public VolumeController(Context context) {
		this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		this.listeners = new ArrayList();
	}

	/**
	 * Retrieves the current volume level.
	 * 
	 * @return
	 */
	public final int getVolume() {
		try {
			// Float math keeps the fraction. For example, index 7 of a maximum of 15 gives 46.67,
			// which rounds to 47 percent.
			return Math.round(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0f / maxVolume);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Sets the volume level. The specified value is between 0 and 100
	 * 
	 * @param level
	 */
	public final void setVolume(int level) {
		try {
			// Maps a percentage back to a stream index. For example, 47 of 15 gives 7.05, which
			// rounds to 7. level is not clamped to 0..100.
			float delta = level / 100f;
			int volume = Math.round(delta * maxVolume);

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		} catch (Exception e) {
			// disregard, ignore
		}
	}

	/**
	 * Adds a listener notified of changes to the device volume
	 * 
	 * @param listener
	 * @return
	 */
	public final boolean addListener(VolumeListener listener) {
		this.listeners.add(listener);

		// One poller serves every listener; it is created when the first listener is added, and
		// removeListener stops it with the last.
		if (this.poller == null) {
			this.poller = new VolumeObserver(this, this);
		}

		try {
			// Sends the current level at once. A false result means only that this call threw; the
			// listener stays registered.
			listener.onVolumeChanged(this.getVolume());
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Removes a listener; the poll stops with the last one.
	 * 
	 * @param listener
	 * @return
	 */
	public final boolean removeListener(VolumeListener listener) {
		boolean removed = this.listeners.remove(listener);

		if (this.listeners.isEmpty() && this.poller != null) {
			this.poller.handler.removeCallbacks(this.poller.pollTask);
			this.poller = null;
		}

		return removed;
	}
}
