/*
 * Contract for a search entry: title, thumbnail loading and its list of search strings.
 */
package com.app.channel;

import java.util.List;

import com.app.common.ResultListener;

public interface SearchSource {

	public String getTitle();

	public boolean loadThumbnail(ResultListener callback);

	public List getSearches();
}
