package com.app.vodioapp.ui.controls;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
	private ChannelViewCellVideoInteractionBtnsContainer container;
	
	SecondButtonClickListener(ChannelViewCellVideoInteractionBtnsContainer container){
		this.container = container;
	}
	
	/**
	 * Calls onResume, then onSuspend. listener is read again, so if it was cleared during
	 * onResume, the second call is skipped.
	 */
	@Override
	public final void onClick(View view) {
		if (container.listener != null) {
			container.listener.onResume();
		}
		if (container.listener != null) {
			container.listener.onSuspend();
		}
	}
}
