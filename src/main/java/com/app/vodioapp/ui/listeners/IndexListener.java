/*
 * Callback that receives an int index through onIndexSelected.
 */
package com.app.vodioapp.ui.listeners;

public interface IndexListener {
	void onIndexSelected(int index);
}
