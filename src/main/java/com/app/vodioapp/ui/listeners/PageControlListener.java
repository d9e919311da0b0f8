/*
 * Callback that receives a PageControl through onPageAttached.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.PageControl;

public interface PageControlListener {
	void onPageAttached(PageControl control);
}
