/*
 * Callbacks that RouteCallback, DelayedNotifyTask and CastConsumerAdapter deliver to listeners
 * registered through VodioApplication.addListener.
 */
package com.app.vodioapp.ui.app;

public interface CastListener {
	public void onVolumeChanged(double value, boolean state);
	public void onRouteAdded();
	public void onRouteChangeSettled();
	public void onRouteRemoved();
	public void onSessionStarted();
	public void onSessionEnding();
}
