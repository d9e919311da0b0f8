package com.app.vodioapp.ui.controls;

final class SearchSuggestionCleanupTask implements Runnable {
	private SearchSuggestionCell cell;
	
	SearchSuggestionCleanupTask(SearchSuggestionCell cell) { this.cell = cell; }

	@Override
	public final void run() {
		// Runs the cell's cleanup when this task executes.
		cell.cleanup();
	}
}
