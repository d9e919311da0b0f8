/*
 * Flattens a series of named sections into one list, where each section gives a header row
 * followed by the rows of its own adapter. Sections keep insertion order in a linked map, and a
 * parallel array adapter supplies the header views by section index. Position lookups walk the
 * sections in that order, subtracting each section's size (its row count plus one for the header)
 * until the position falls inside a section.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.app.android_news.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchResultsAdapter extends BaseAdapter {
	/**
	 * The map and the header list stay aligned by index only while each name is added once. A
	 * repeated name adds a second header but replaces the existing map entry in place.
	 */
	private Map sections = new LinkedHashMap();
	private ArrayAdapter headers;

	public SearchResultsAdapter(Context context) {
		this.headers = new ArrayAdapter(context,
				R.layout.control_search_result_header_cell);
	}

	/**
	 * Every section adapter must be an AddChannelAdapter, or the cast throws.
	 */
	public void refreshSections() {
		Iterator iterator = this.sections.values().iterator();

		while (iterator.hasNext()) {
			Adapter adapter = (Adapter) iterator.next();
			((AddChannelAdapter) adapter).refresh();
		}
	}

	public void addSection(String section, Adapter adapter) {
		this.headers.add(section);
		this.sections.put(section, adapter);
	}

	/**
	 * For example, sections with 2 and 3 rows give 3 + 4 = 7 positions.
	 */
	public int getCount() {
		int total = 0;

		Adapter adapter;
		for (Iterator iterator = this.sections.values().iterator(); iterator.hasNext(); total += adapter
				.getCount() + 1) {
			adapter = (Adapter) iterator.next();
		}

		return total;
	}

	public Object getItem(int position) {
		Iterator iterator = this.sections.keySet().iterator();

		while (iterator.hasNext()) {
			String section = (String) iterator.next();
			Adapter adapter = (Adapter) this.sections.get(section);
			int size = adapter.getCount() + 1;
			// With sections of 2 and 3 rows, position 4 is past the first section's 3 slots,
			// becomes 1, and maps to row 0 of the second section.
			if (position == 0) {
				return section;
			}

			if (position < size) {
				return adapter.getItem(position - 1);
			}

			position -= size;
		}

		return null;
	}

	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Type 0 is kept for headers. Each section's types are shifted by 1 plus the type counts of
	 * the sections before it. A position beyond all sections gives -1.
	 */
	public int getItemViewType(int position) {
		int type = 1;

		String section;
		Adapter adapter;
		for (Iterator iterator = this.sections.keySet().iterator(); iterator.hasNext(); type += adapter
				.getViewTypeCount()) {
			section = (String) iterator.next();
			adapter = (Adapter) this.sections.get(section);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return 0;
			}

			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}

			position -= size;
		}

		return -1;
	}

	public int getViewTypeCount() {
		int total = 1;

		Adapter adapter;
		for (Iterator iterator = this.sections.values().iterator(); iterator.hasNext(); total += adapter
				.getViewTypeCount()) {
			adapter = (Adapter) iterator.next();
		}

		return total;
	}

	/**
	 * Headers are the only rows of type 0, so they are the only rows disabled.
	 */
	public boolean isEnabled(int position) {
		return this.getItemViewType(position) != 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String section;
		Adapter adapter;
		int size;
		int sectionnum = 0;
		for (Iterator iterator = this.sections.keySet().iterator(); iterator.hasNext(); position -= size) {
			section = (String) iterator.next();
			adapter = (Adapter) this.sections.get(section);
			size = adapter.getCount() + 1;
			if (position == 0) {
				// The reused view goes to the header adapter as it is; the separate header type
				// keeps a row view from arriving here.
				return this.headers.getView(sectionnum, convertView, parent);
			}

			if (position < size) {
				View view = adapter.getView(position - 1, convertView, parent);
				View bottomArrow = view.findViewById(R.id.search_result_header_bottom_arrow);
				View bottomDivider = view.findViewById(R.id.add_channel_cell_view_custom_divder);

				// The arrow is shown only on the first row of a section, and the divider on every
				// row but the last. Both views must exist in each section's row layout.
				if (position == 1) {
					bottomArrow.setVisibility(View.VISIBLE);
				} else {
					bottomArrow.setVisibility(View.INVISIBLE);
				}

				if (position < size - 1) {
					bottomDivider.setVisibility(View.VISIBLE);
				} else {
					bottomDivider.setVisibility(View.INVISIBLE);
				}
				return view;
			}

			++sectionnum;
		}

		return null;
	}

}
