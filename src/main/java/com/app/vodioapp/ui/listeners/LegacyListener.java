/*
 * Empty deprecated marker interface; implementers have no methods to provide.
 */
package com.app.vodioapp.ui.listeners;

@Deprecated
public interface LegacyListener {
	
}
