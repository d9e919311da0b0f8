/*
 * Callback given the clicked position together with its MessageCellView.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.MessageCellView;

public interface ItemClickListener {
	void onItemClick(int position, MessageCellView view);
}
