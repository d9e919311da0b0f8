package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The cell's interaction toggle. The toggle has flipped before the click arrives: checked selects
 * this cell (VISIBLE), so its buttons open, and unchecked clears the selection (INVISIBLE).
 */
final class InteractionButtonClickListener implements View.OnClickListener {
	private ChannelViewCellVideoItem cell;

	InteractionButtonClickListener(ChannelViewCellVideoItem cell) {
		this.cell = cell;
	}

	@Override
	public final void onClick(View view) {
		if (cell.listener != null) {
			cell.listener.onPageSelected(cell.interactionButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
