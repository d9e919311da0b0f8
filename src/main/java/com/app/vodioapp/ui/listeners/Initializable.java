/*
 * Declares one no-argument callback, onInit, for implementers to fill in.
 */
package com.app.vodioapp.ui.listeners;

public interface Initializable {
	
	void onInit();

}
