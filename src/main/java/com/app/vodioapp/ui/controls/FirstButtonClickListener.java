/*
 * Click handler that tells the container's current listener to suspend; with no listener set, a
 * click does nothing. The listener is read at click time, not stored here.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {
	private ChannelViewCellVideoInteractionBtnsContainer container;
	
	FirstButtonClickListener(ChannelViewCellVideoInteractionBtnsContainer container){
		this.container = container;
	}
	
	@Override
	public final void onClick(View view) {
		if (container.listener != null) {
			container.listener.onSuspend();
		}
	}
}
