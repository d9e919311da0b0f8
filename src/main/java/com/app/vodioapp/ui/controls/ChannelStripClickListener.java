/*
 * Click handler that slides the channel strip out whenever a view it is attached to is clicked.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

final class ChannelStripClickListener implements View.OnClickListener {
	private VideoViewChannelStrip strip;
	
	ChannelStripClickListener(VideoViewChannelStrip strip) {
		this.strip = strip;
	}
	
	@Override
	public final void onClick(View v) {
		this.strip.slideOut();
	}
}
