/*
 * Acts only when the strip comes to rest. If the adapter's scrolling flag is false it applies the
 * selected position again; otherwise it rebinds the visible cells to their video sources.
 */
package com.app.vodioapp.ui.adapters;

import com.app.vodioapp.ui.controls.ScrollState;
import com.app.vodioapp.ui.controls.ScrollStateListener;

final class StripScrollStateListener implements ScrollStateListener {


		private VideoChannelStripAdapter adapter;

		StripScrollStateListener(VideoChannelStripAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onScrollStateChanged(ScrollState state) {
			if (this.adapter.listView != null) {
				if (state == ScrollState.SCROLL_STATE_IDLE) {
					if (!this.adapter.scrolling) {
						this.adapter.setSelectedPosition(this.adapter.selectedIndex);
					}
					else
					{
						this.adapter.populateItemsView();
					}
				}
			}
		}

}
