/*
 * Tracks network connectivity. isConnected answers on demand, and as a broadcast receiver each
 * received intent re-reads the active network. Every registered listener is then told whether the
 * network is up and its type name. Listeners live in one static list shared by all instances.
 */
package com.app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Connectivity extends BroadcastReceiver {
	private static List receivers = new ArrayList();
	
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
    	
    	try {
    		// With no active network, getActiveNetworkInfo returns null; the resulting exception
    		// is caught and counted as disconnected.
    		isConnected = manager.getActiveNetworkInfo().isConnectedOrConnecting();
    	} catch (Exception e) {
    		isConnected = false;
    	}

    	return isConnected;
	}
	
	/**
	 * Adds the specified network listener.
	 * @param listener
	 * @return
	 */
	public static boolean addListener(ConnectivityListener listener) {
		// Duplicates are refused, so adding the same listener twice returns false and it is
		// notified once.
		if (receivers.contains(listener))
			return false;
		return receivers.add(listener);
	}
	
	/**
	 * Removes the specified connectivity listener.
	 * @param listener
	 * @return
	 */
	public static boolean removeListener(ConnectivityListener listener) {
		if (!receivers.contains(listener))
			return false;
		return receivers.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
    	ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	boolean isConnected = false;
    	
    	try {
    		isConnected = manager.getActiveNetworkInfo().isConnectedOrConnecting();
    	} catch (Exception e) {
    		isConnected = false;
    	}

        // Disconnected states report the provider as Not Connected instead of a type name.
        String providerName = isConnected ? manager.getActiveNetworkInfo().getTypeName() : "Not Connected";
        
        for (Iterator i = receivers.iterator(); i.hasNext(); ) {
        	((ConnectivityListener) i.next()).onStatusChanged(isConnected, providerName);
        }
	}
}
