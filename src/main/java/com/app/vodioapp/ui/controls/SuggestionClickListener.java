/*
 * Click handler for a suggestion button that passes the button's text to the cell's listener as
 * the new search text.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.Button;

final class SuggestionClickListener implements View.OnClickListener {
	private SearchSuggestionCell cell;
	
	SuggestionClickListener(SearchSuggestionCell cell) { this.cell = cell; }
	
	@Override
	public final void onClick(View v) {
		// pass selection to the listener
		if (cell.listener != null) {
			// The clicked view must be a Button whose text is a String, or the casts throw.
			Button b = (Button) v;
			cell.listener.onTextChanged((String) b.getText());
		}
	}
}
