package com.app.vodioapp.ui.controls;

final class SearchSuggestionCleanupTask implements Runnable {
	private SearchSuggestionCell cell;
	
	SearchSuggestionCleanupTask(SearchSuggestionCell cell) { this.cell = cell; }

	@Override
	public final void run() {
		// Fills the cell with its suggestions when this task executes.
		SearchSuggestionCell.showSuggestions(cell);
	}
}
