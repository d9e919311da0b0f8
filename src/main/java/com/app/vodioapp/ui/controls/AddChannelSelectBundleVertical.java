/*
 * A vertical bundle picker that keeps the chosen Feed centered in a ListView. setItems acts only
 * once: it places the adapter between a header and a footer, each half the space left around one
 * 185dp row, so the first and last rows can reach the middle. scrollToBundle finds a bundle by
 * title, centers it and reports it to the DataBinder when the selection changed. setData jumps to
 * the bundle without animation.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import com.app.android_news.R;
import com.app.channel.Feed;
import com.app.vodioapp.ui.adapters.AddChannelSelectAdapter;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.DataBinder;
import com.app.vodioapp.ui.listeners.DataSource;

public class AddChannelSelectBundleVertical extends RelativeLayout implements DataSource {

	DataBinder listener;
	/**
	 * Starts at -1, so the first scrollToBundle always counts as a change.
	 */
	private int selectedIndex = -1;

	ListView listView;

	private View footerView, headerView;
	private List bundles;
	private AddChannelSelectAdapter adapter;

	public AddChannelSelectBundleVertical(Context context) {
		super(context);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void scrollToBundle(Feed b_, boolean smooth) {

		int oldIndex = selectedIndex;
		// A null bundle, or one whose title matches nothing, selects index 0.
		selectedIndex = 0;

		if (b_ != null){
			for (int i=0;i < bundles.size();i++) {
				if (((Feed)bundles.get(i)).getTitle().equals(b_.getTitle())) {
					selectedIndex = i;
					break;
				}
			}
		}

		// Choosing the current bundle again neither scrolls nor notifies the listener.
		if (oldIndex != selectedIndex) {

			// Index 0 goes to the top of the list, where the header's height already puts the
			// first row in the middle.
			if (selectedIndex == 0) {
				if (smooth)
					listView.smoothScrollToPositionFromTop(0, 0);
				else
					listView.setSelectionFromTop(0, 0);
			} else {

				// center the selected item vertically
				int height = getHeight();
				// Assumes every row is 185dp tall. Because the header is list position 0, bundle i
				// is at position i + 1. Placing position selectedIndex - number at top offset -
				// itemHeight puts the bundle's top at (height - itemHeight) / 2. Example: height
				// 1000 and itemHeight 370 give rest 630, offset 315, number 0 and then offset -55,
				// so bundle selectedIndex spans 315 to 685. With height 2000: offset 815, number
				// 2, offset 75 - 370 = -295.
				int itemHeight = DisplayUtils.dpToPx(185, getContext());
				int rest = height - itemHeight;
				int offset = rest / 2;
				int number = offset / itemHeight;
				offset = offset - number * itemHeight;

				offset -= itemHeight;

				new StringBuilder("onScrollStateChangedxxx mSelectedBundleNumber ").append(selectedIndex - number)
						.append(" offset ").append(offset);

				if (smooth)
					listView.smoothScrollToPositionFromTop(selectedIndex - number, offset);
				else
					listView.setSelectionFromTop(selectedIndex - number, offset);
			}

			// The listener gets the Feed from the list, not the one passed in.
			if (listener != null)
				listener.bindData((Feed) bundles.get(selectedIndex));
		}	
	}

	/**
	 * Builds a spacer whose inner view is (getHeight() - 185dp) / 2 tall; for example, 315px for a
	 * 1000px view at density 2. It uses the view's height at the moment of the call.
	 */
	private View createFooter() {
		int height = DisplayUtils.dpToPx(185, getContext());
		int rest = getHeight() - height;
		int offset = rest / 2; 

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.control_add_channel_select_bundle_vertical_fotter_header, null);
		View inner = view.findViewById(R.id.control_add_channel_select_bundle_vertical_fotter_header_inner);
		ViewGroup.LayoutParams params = inner.getLayoutParams();
		params.height = offset;

		return view;
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		listView = (ListView) findViewById(R.id.add_channel_select_bundle_vertical_list_view);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnScrollListener(new VerticalScrollListener(this));
	}


	@Override
	public final Object getData() {
		return super.getLayoutParams();
	}

	@Override
	public final void setData(Feed item) {
		scrollToBundle(item, false);	
	}

	@Override
	public final void setBinder(DataBinder listener) {
		this.listener = listener;
	}

	@Override
	public final void setItems(List items) {

		// Later calls and null lists are ignored, so the adapter, header and footer are created
		// once.
		if (items != null && adapter == null) {

			bundles = items;

			adapter = new AddChannelSelectAdapter(getContext());
			footerView = createFooter();
			headerView = createFooter();
			// Header and footer are added before setAdapter, which older ListView versions
			// require.
			listView.addFooterView(footerView);
			listView.addHeaderView(headerView);
			listView.setAdapter(adapter);

			adapter.setItems(items);

			// The runnable is posted only if a binder is already set, so setBinder must come
			// before setItems for it to run.
			if (listener != null) {
				// defer selection scrolling
				new Handler().post(new LoadingStopRunnable(this));
			}
		}
	}
}
