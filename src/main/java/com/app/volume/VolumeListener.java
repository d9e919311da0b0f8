package com.app.volume;

/**
 * Listener interface notified of the Media Volume on the device.
 */
public interface VolumeListener {
	/**
	 * Notify you the current media volume level.
	 * 
	 * @param level
	 */
	void onVolumeChanged(int level);
}
