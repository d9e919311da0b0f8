/*
 * Shows one ChannelController in a ChannelFragmentView and keeps its column count, view mode and
 * scroll window in step with the screen. The view is inflated once and reused on later
 * onCreateView calls. updateColumns picks 1 to 3 columns from the screen size in dp. Moving from
 * mode 32 to 16 saves the scroll position into the channel's window, and entering 32 selects that
 * window's start. The channel id, mode and saved index survive recreation through the
 * saved-instance Bundle.
 */
package com.app.vodioapp.ui.search;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ChannelPagerAdapter;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.listeners.Initializable;
import com.app.vodioapp.ui.utils.DisplayUtils;

@SuppressLint("ValidFragment")
public final class ChannelFragment extends Fragment {

	private ChannelController channel;
	private ChannelFragmentView view;
	/**
	 * Handed to the view as its listener both when set and when the view is created.
	 */
	private Initializable category;
	/**
	 * Last count from updateColumns; applied to a newly created view before updateColumns
	 * recomputes it.
	 */
	private int columns;
	/**
	 * Location value handed to the view; this class tests it against 32 and 16, and onDestroy sets
	 * the view to 0.
	 */
	private int viewMode;
	/**
	 * Only stored, saved and restored here; not used for layout in this class.
	 */
	private int savedIndex;

	public ChannelFragment() {
	}

	/**
	 * Passes the channel directly; a fragment recreated by the system goes through the empty
	 * constructor and gets its channel back from the saved channel_id.
	 */
	public ChannelFragment(ChannelController channel) {
		this.channel = channel;
	}

	/**
	 * Column rule in dp: a width of at least 1200 gives 3 and at least 800 gives 2. At 500 or more
	 * it gives 2 only when the height minus 80 is below a 16:9 cell as wide as the screen;
	 * otherwise 1. Example: 600x320 gives cellHeight 337 and testHeight 240, so 2 columns;
	 * 600x1000 stays at 1.
	 */
	@SuppressLint("NewApi")
	private void updateColumns() {
		if (view != null) {
			
			int columns = 1;
			// Captured before the column change so the same first item is selected afterwards.
			int firstIndex = view.getFirstVisiblePosition();
			int width = 0;
			int height = 0;
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			// The NoSuchMethodError fallback covers platforms without Display.getSize and uses the
			// older getWidth and getHeight.
			try {
				Point point = new Point();
				display.getSize(point);
				width = point.x;
				height = point.y;
			} catch (NoSuchMethodError ex) {
				width = display.getWidth();
				height = display.getHeight();
			}
			final int dpWidth = DisplayUtils.pxToDp(width, getActivity().getBaseContext());
			final int dpHeight = DisplayUtils.pxToDp(height, getActivity().getBaseContext());
			final int cellWidth = (dpWidth);
			final int cellHeight = (cellWidth * 9/16);
			if (cellWidth >= 1200) {
				columns = 3;
			} else if (cellWidth >= 800) {
				columns = 2;
			} else if (cellWidth >= 500) {
				int testHeight = dpHeight - 80;
				if (testHeight < cellHeight) {
					columns = 2;
				}
			}
			this.columns = columns;
			if (view != null)
				view.setColumnCount(columns);
			view.setSelectedPosition(firstIndex);
		}
	}

	/**
	 * Removes the view from its parent but keeps the reference, so the next onCreateView can reuse
	 * it.
	 */
	public void detachView() {
		if (view != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("ChannelFragment removeFromParentView ").append(channel.getTitle());
			if (view.getParent() != null) {
				((ViewGroup )view.getParent()).removeView(view);
			}
		}
	}

	/**
	 * Leaving 32 for 16 first stores the first visible index and scroll offset in the channel
	 * through setWindow. Entering 32 from another mode moves the view to the channel's window
	 * start. The view's location is set on every call, even when the mode is unchanged.
	 */
	public void setViewMode(int mode) {
		if (viewMode == 32 && mode == 16) {
			// Save Scroll position
			if (view != null) {
				int firstIndex = view.getFirstVisiblePosition();
				int scrollTop = view.getScrollTop();
				StringBuilder s = new StringBuilder();
				s.append("saveScrollPosition index ").append(firstIndex).append(" position ").
				append(scrollTop).append(" ").append(channel != null ? channel.getTitle() : null);
				if (channel != null)
					channel.setWindow(firstIndex, scrollTop);
			}
		}
		boolean changed = ((viewMode != mode));
		viewMode = mode;
		if (changed && view != null) {
			if (viewMode == 32 && channel != null) {
				channel.getWindowSize();
				int windowStart = channel.getWindowStart();
				view.setSelectedPosition(windowStart);
			}
		}
		if (view != null) {
			view.setLocation(viewMode);
		}
	}


	public void setCategory(Initializable category) {
		this.category = category;
		if (view != null)
			view.setListener(category);
	}
	
	public int getSavedIndex() {
		return savedIndex;
	}

	public void setSavedIndex(int savedIndex) {
		this.savedIndex = savedIndex;
	}


	/**
	 * Updates the column count when the configuration changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		updateColumns();
	}

	
	/**
	 * Restores the channel (looked up by saved id only if none was passed in), the mode and the
	 * index, and re-registers with the pager adapter. Any exception during the restore is
	 * swallowed so the view is still built. A reused view only re-checks its adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			try {
				if (this.channel == null) {
					String s = savedInstanceState.getString("channel_id");
					if (s != null) {
						this.channel = MainActivity.getChannelManager().getChannelById(s);
					}
				}
				viewMode = savedInstanceState.getInt("channel_location_key");
				savedIndex = savedInstanceState.getInt("channel_index_key");
				ChannelPagerAdapter adapter = MainActivity.getPagerAdapter();
				if (adapter != null)
					adapter.addFragment(this);
			} catch (Exception ex) {
				
			}
		}
		if (view == null) {
			// Inflated with a null root, so it is not attached here; the fragment's container
			// attaches the returned view.
			view = (ChannelFragmentView) inflater.inflate(R.layout.fragment_channel, null);
			view.setChannel(channel);
		} else {
			view.ensureAdapter();
		}
		if (view != null)
		{
			if (category != null)
				view.setListener(category);
			view.setLocation(viewMode);
			view.setColumnCount(columns);
		}
		int orientation = getResources().getConfiguration().orientation;
		updateColumns();
		return view;
	}

	/**
	 * Resets the view location before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (view != null)
			view.setLocation(0);
		super.onDestroy();
	}

	/**
	 * A focused index of 0 or more on the channel is applied once: the view selects it and the
	 * channel's focus is cleared, so later resumes do not jump back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.channel != null) {
			int position = channel.getFocusedIndex();
			if (position >= 0) {
				if (view != null)
					view.setSelectedPosition(position);
				channel.clearFocus();
			}
		}
	}

	/**
	 * Saves the channel id, view location and index.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The id is written only when a channel exists; otherwise onCreateView finds no id and
		// leaves the channel null.
		if (this.channel != null)
			outState.putString("channel_id", channel.getChannelId());
		outState.putInt("channel_location_key", viewMode);
		outState.putInt("channel_index_key", savedIndex);
	}

}
