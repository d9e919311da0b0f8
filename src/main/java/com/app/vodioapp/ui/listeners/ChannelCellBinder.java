/*
 * Callback that fills a ChannelViewCellPlaceHolder for the given item index.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;

public interface ChannelCellBinder {
	void bindCell(ChannelViewCellPlaceHolder holder, int index);
}
