/*
 * Show, hide and layout callbacks, plus isVisible to report current visibility.
 */
package com.app.vodioapp.ui.listeners;

public interface OverlayController {
	
	void onShow();
	
	void onHide();
	
	boolean isVisible();
	
	void onLayout();
}
