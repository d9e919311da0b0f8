/*
 * Splits a topic list into pages of SelectTopicAdapter's static page size and shows each page as a
 * grid inside a ViewPager. Each page gets a new grid and a new SelectTopicAdapter over a sublist
 * of the items. That adapter is stored by page number so that callers can reach it through
 * getPage. The items, columns, column count and listener must all be set before the pager asks for
 * pages.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.vodioapp.ui.listeners.ItemFilter;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.List;

public final class TopicPagerAdapter extends PagerAdapter {

	private List items;
	private SparseArray pages = new SparseArray();
	private Context context;
	private int columns;
	private ItemFilter listener;
	/**
	 * numColumns sets the grid's column count, while columns is passed to each page adapter to
	 * size its item views.
	 */
	private int numColumns;

	public TopicPagerAdapter(Context context) {
		this.context = context;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;

	}

	public void setListener(ItemFilter listener) {
		this.listener = listener;

	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public SelectTopicAdapter getPage(int number) {
		return pages != null ? (SelectTopicAdapter) pages.get(number) : null;
	}

	/**
	 * The page's adapter stays in the sparse array after the page view is removed.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {

		// Rounds up: 20 items with a page size of 9 give 2 full pages plus one partial page, 3 in
		// total.
		int result = 0;
		if (items != null) {
			result = items.size() / SelectTopicAdapter.getPageSize();
			if (items.size() % SelectTopicAdapter.getPageSize() != 0) {
				result++;
			}

		}

		return result;

	}

	@Override
	public Object instantiateItem(View container, int position) {
		GridView gridView = new GridView(context);
		((ViewPager) container).addView((View) gridView);
		gridView.setNumColumns(numColumns);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setVerticalSpacing(DisplayUtils.dpToPx(15.0F, context));
		SelectTopicAdapter adapter = new SelectTopicAdapter(context);
		pages.put(position, adapter);
		// With 20 items and a page size of 9, page 2 covers indexes 18 and 19, and min keeps the
		// last page's end inside the list. The sublist is a view of the items list, so that list
		// must not be structurally changed while pages are shown.
		int offset = position * SelectTopicAdapter.getPageSize();
		List subList = items.subList(offset,
				Math.min(offset + SelectTopicAdapter.getPageSize(), items.size()));
		adapter.setColumns(columns);
		adapter.setItems(subList);
		adapter.setListener(listener);
		gridView.setAdapter(adapter);
		// The layout params are read after addView, which is what gives the grid its params;
		// reading them earlier would give null.
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		return gridView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
