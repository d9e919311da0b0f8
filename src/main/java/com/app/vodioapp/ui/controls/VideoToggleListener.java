/*
 * Click handler that reports the owner's interaction toggle state, as a visibility, to the owner's
 * details listener along with the video view.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class VideoToggleListener implements View.OnClickListener {
	private MessageViewVideo owner, video;
	
	VideoToggleListener(MessageViewVideo owner, MessageViewVideo video) {
		this.owner = owner;
		this.video = video;
	}
	
	@Override
	public final void onClick(View v)  {
		// Checked maps to VISIBLE and unchecked to INVISIBLE. The clicked view itself is never
		// read.
		int visibility = View.INVISIBLE;
		if (this.owner.interactionButton.isChecked()) {
			visibility = View.VISIBLE;
		}
		
		if (this.owner.detailsListener != null) {
			this.owner.detailsListener.onItemClick(visibility, this.video);
		}
	}
}
