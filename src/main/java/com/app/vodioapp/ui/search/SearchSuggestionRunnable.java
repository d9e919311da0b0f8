package com.app.vodioapp.ui.search;

import android.view.View;
import android.widget.ListView;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.TextListener;

/**
 * Shows the search suggestion list; owner.callback.fragment and its layout must already be set
 * when this runs.
 */
final class SearchSuggestionRunnable implements Runnable {

	private SuggestionFadeOutListener owner;
	
	SearchSuggestionRunnable(SuggestionFadeOutListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		ListView listView = (ListView) owner.callback.fragment.layout.findViewById(R.id.search_suggestion_list_view);
		listView.setVisibility(View.VISIBLE);
		if (owner.callback.fragment.listener != null) {
			TextListener listener = owner.callback.fragment.listener;
		}
	}

}
