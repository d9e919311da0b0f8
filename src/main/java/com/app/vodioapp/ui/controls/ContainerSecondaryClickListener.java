package com.app.vodioapp.ui.controls;

import android.view.View;

final class ContainerSecondaryClickListener implements View.OnClickListener {
	
	private ChannelViewCellVideoInteractionBtnsContainer container;

	ContainerSecondaryClickListener(ChannelViewCellVideoInteractionBtnsContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		// The listener is re-read before each call, so if onExit clears it, the
		// finishing call is skipped.
		if (container.listener!=null) {
			container.listener.onExit();
		}
		if (container.listener!=null) {
			container.listener.onSuspend();
		}
	}
}
