/*
 * Fills one page of a topic grid with item views, each sized for the column count, bound to an
 * ItemState and given a shared filter listener. Created views are remembered so pauseItems and
 * resumeItems can act on every one of them. The page size is static, so it is shared by every
 * instance and by TopicPagerAdapter, which uses it to split the full topic list into pages.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ItemState;
import com.app.vodioapp.ui.controls.SelectTopicItem;
import com.app.vodioapp.ui.listeners.ItemFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectTopicAdapter extends BaseAdapter {

	private List items;
	private List cells = new ArrayList();
	private Context context = null;
	private int columns;
	private ItemFilter listener;
	/**
	 * Changing it changes how TopicPagerAdapter counts and slices pages the next time it asks.
	 */
	private static int pageSize = 9;

	public SelectTopicAdapter(Context context) {

		this.context = context;
	}

	public static void setPageSize(int size) {
		pageSize = size;
	}

	public static int getPageSize() {
		return pageSize;
	}

	public void pauseItems() {
		for (Iterator iterator = this.cells.iterator(); iterator.hasNext();) {
			SelectTopicItem item = (SelectTopicItem) iterator.next();
			item.loadIcon();

		}
	}

	/**
	 * Set this before the grid builds its views, because getView reads it on each call.
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setListener(ItemFilter listener) {
		this.listener = listener;
	}

	/**
	 * Does not notify the adapter, so set it before the grid first asks for views. Each element
	 * must be an ItemState.
	 */
	public void setItems(List items) {
		this.items = items;

	}

	public void resumeItems() {
		for (Iterator iterator = this.cells.iterator(); iterator.hasNext();) {
			SelectTopicItem item = (SelectTopicItem) iterator.next();
			item.clearIcon();

		}
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(this.context);
		// A new view is inflated and stored on every call, so the cell list grows with each call
		// and is never trimmed here.
		SelectTopicItem view = (SelectTopicItem) inflater.inflate(
				R.layout.control_select_topic_item, null);
		view.setListener(this.listener);
		view.resize(columns);
		view.bind((ItemState) this.items.get(position));
		this.cells.add(view);
		return view;
	}

}
