package com.app.vodioapp.ui.controls;

/** Interface of a selection filter on positions */
interface SelectionFilter {
	/** Return true if the position satisfies the filter condition */
	boolean accept(int position);
}
