package com.app.vodioapp.ui.controls;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
	private ChannelViewCellVideoInteractionBtnsContainer container;
	
	SecondButtonClickListener(ChannelViewCellVideoInteractionBtnsContainer container){
		this.container = container;
	}
	
	/**
	 * Calls onDismiss, then onPrimaryAction. listener is read again, so if it was cleared during
	 * onDismiss, the second call is skipped.
	 */
	@Override
	public final void onClick(View view) {
		if (container.listener != null) {
			container.listener.onDismiss();
		}
		if (container.listener != null) {
			container.listener.onPrimaryAction();
		}
	}
}
