package com.app.net;

/**
 * Handles on network status update.
 */
public interface ConnectivityListener {
	/**
	 * Invoked when the connectivity has changed status.
	 * 
	 * @param isOk network is ok.
	 * @param provider network type.
	 */
	public void onStatusChanged(boolean isOk, String provider);
}
