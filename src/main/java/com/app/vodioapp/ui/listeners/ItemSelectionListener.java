/*
 * Callback for a selected ChannelController through onSelect, and for clearing through onClear.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.ads.ChannelController;

public interface ItemSelectionListener {
	
	void onSelect(ChannelController item);
	
	void onClear();
}
