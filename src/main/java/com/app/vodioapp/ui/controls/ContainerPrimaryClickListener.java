package com.app.vodioapp.ui.controls;

import android.view.View;

final class ContainerPrimaryClickListener implements View.OnClickListener {
	
	private ChannelViewCellVideoInteractionBtnsContainer container;

	ContainerPrimaryClickListener(ChannelViewCellVideoInteractionBtnsContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		// The listener is re-read before each call, so if onEnter clears it, onSuspend
		// is skipped.
		if (container.listener!=null) {
			container.listener.onEnter();
		}
		if (container.listener!=null) {
			container.listener.onSuspend();
		}
	}
}
