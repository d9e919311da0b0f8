/*
 * Posted by setSelectedPosition. It asks the host for items starting at the selected index. It
 * then scrolls to the selected cell when that cell sits at or beyond either edge of the visible
 * range, and rebinds the visible cells otherwise.
 */
package com.app.vodioapp.ui.adapters;

final class StripScrollRunnable implements Runnable {


		private VideoChannelStripAdapter adapter;

		StripScrollRunnable(VideoChannelStripAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void run() {
			if (this.adapter.listView != null) {
				int first = adapter.listView.getFirstPosition();
				int last = first + adapter.listView.getVisibleCount();
				adapter.provider.swapItems(adapter.selectedIndex, last - first + 1);
				
				// For example, a first position of 10 with 5 visible gives last 15; index 12 only
				// repopulates, while 10 or 14 scrolls.
				if (adapter.selectedIndex <= first || adapter.selectedIndex >= last - 1) {
					adapter.listView.scrollToPosition(adapter.selectedIndex);
				} else {
					adapter.populateItemsView();
				}
			}
		}

}
