/*
 * Forwards each click on an add-channel cell to the adapter's handleClick, which picks the click
 * helper by feed type.
 */
package com.app.vodioapp.ui.adapters;

import android.view.View;

final class AddChannelClickListener implements View.OnClickListener {

	private AddChannelAdapter adapter;

	AddChannelClickListener(AddChannelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.handleClick(v);
	}
}
