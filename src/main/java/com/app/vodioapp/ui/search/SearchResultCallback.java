/*
 * Turns a search result, a list of Feed, into a new SearchResultsAdapter with one section per
 * feed, titled by the feed and backed by an AddChannelAdapter of its entries. It then starts the
 * progress fade-out. Failures are ignored and leave the progress bar showing.
 */
package com.app.vodioapp.ui.search;

import com.app.channel.Feed;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.adapters.AddChannelAdapter;
import com.app.vodioapp.ui.adapters.SearchResultsAdapter;

import java.util.Iterator;
import java.util.List;

final class SearchResultCallback implements ResultListener {

	private SearchFragment fragment;

	SearchResultCallback(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object result) {
		List list = (List) result;
		fragment.adapter = new SearchResultsAdapter(fragment.context);
		Feed feed;
		for (Iterator<Feed> ii = list.iterator(); ii.hasNext();) {
			feed = ii.next();
			AddChannelAdapter adapter = new AddChannelAdapter(fragment.context);
			adapter.setItems(feed.getEntries());
			fragment.adapter.addSection(feed.getTitle(), adapter);
		}
		fragment.hideProgress();
	}

	@Override
	public final void onFailure(Throwable cause) {
	}

}
