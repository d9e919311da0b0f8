/*
 * Forwards item clicks in a channel strip's list to the strip's listener as a selected index.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

final class ChannelCellClickListener implements AdapterView.OnItemClickListener {
	private VideoViewChannelStrip strip;
	
	ChannelCellClickListener(VideoViewChannelStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		VideoViewChannelStripCell cell = (VideoViewChannelStripCell) v;
		if (this.strip.stripListener != null) {
			// The index comes from the cell's own position, not the adapter's position argument.
			// Each clicked view must therefore be a VideoViewChannelStripCell, or the cast above
			// throws.
			this.strip.stripListener.onIndexSelected(cell.getPosition());
		}
		
	}
	
}
