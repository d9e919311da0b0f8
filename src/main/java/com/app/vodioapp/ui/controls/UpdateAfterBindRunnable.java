package com.app.vodioapp.ui.controls;

/**
 * Posted when the bound item reports that it lost its images: the cell shows the item as it is
 * now. A reset in between clears bound, and the update is dropped.
 */
final class UpdateAfterBindRunnable implements Runnable {
	private ChannelViewCellVideoItem cell;

	UpdateAfterBindRunnable(ChannelViewCellVideoItem cell) {
		this.cell = cell;
	}

	@Override
	public final void run() {
		if (cell.bound && cell.item != null) {
			cell.bound = false;
			cell.onItemAttached(cell.item);
		}
	}
}
