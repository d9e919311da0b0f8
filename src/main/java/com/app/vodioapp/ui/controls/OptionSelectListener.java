/*
 * List item click handler that passes the clicked view to dispatchClick on the options control's
 * adapter. The position and id arguments are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

final class OptionSelectListener implements AdapterView.OnItemClickListener {
	private OptionsControl control;
	
	OptionSelectListener(OptionsControl control) {
		this.control = control;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		this.control.adapter.dispatchClick(v);
	}
}
