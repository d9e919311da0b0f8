/*
 * Delayed step of the search fade-out: makes the results list visible after SearchFadeOutListener
 * has attached its adapter while the list was invisible.
 */
package com.app.vodioapp.ui.search;

import android.view.View;
import android.widget.ListView;

import com.app.android_news.R;

final class ShowListRunnable implements Runnable {

	private SearchFadeOutListener fadeListener;

	ShowListRunnable(SearchFadeOutListener searchFadeOutListener) {
		this.fadeListener = searchFadeOutListener;
	}

	@Override
	public final void run() {
		ListView myList = (ListView) this.fadeListener.fragment.layout.findViewById(R.id.search_list_view);
		myList.setVisibility(View.VISIBLE);
	}

}
