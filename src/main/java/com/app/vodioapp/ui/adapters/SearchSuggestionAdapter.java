/*
 * Shows a list of search sources as suggestion cells, each of which reports to one shared text
 * listener. Every getView call inflates and records a new cell, so the cell list keeps growing
 * until recycleCells unbinds and forgets all of them.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.channel.SearchSource;
import com.app.vodioapp.ui.controls.SearchSuggestionCell;
import com.app.vodioapp.ui.listeners.TextListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchSuggestionAdapter extends BaseAdapter {

	private List items;
	private List cells = new ArrayList();
	private Context context = null;
	private TextListener listener;

	public SearchSuggestionAdapter(Context context) {
		this.context = context;

	}

	/**
	 * Call this once the cells are no longer shown; cells created afterwards start a new list.
	 */
	public void recycleCells() {
		for (Iterator iterator = this.cells.iterator(); iterator.hasNext();) {
			SearchSuggestionCell cell = (SearchSuggestionCell) iterator.next();
			cell.unbind();
		}
		this.cells.clear();
	}

	/**
	 * Only cells created after this call get the new listener.
	 */
	public void setListener(TextListener listener) {
		this.listener = listener;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The convert view is never reused, so every call creates a new cell.
		LayoutInflater inflater = LayoutInflater.from(this.context);
		SearchSuggestionCell cell = (SearchSuggestionCell) inflater.inflate(
				R.layout.control_search_suggestion_cell, null);
		cell.setListener(this.listener);
		this.cells.add(cell);
		// Guards against a position past the end of the list; the cell is then returned unbound.
		if (position < this.items.size()) {
			Object o = this.items.get(position);
			SearchSource source = (SearchSource) o;
			cell.bind(source);
		}
		return cell;
	}

}
