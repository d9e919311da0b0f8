/*
 * Shows one channel's videos in a pull-to-refresh grid, with a loading overlay laid over it.
 * onFinishInflate finds the grid and attaches its refresh, scroll and click listeners. setChannel
 * then builds a ChannelGridAdapter for the given ChannelController and registers this view as an
 * item listener. setLocation reacts to the values 0, 16 and 32 by releasing the adapter, detaching
 * or attaching the view, and calling showLoading. showLoading inflates a ChannelLoadingView and
 * hides the grid until the overlay's onShown callback reveals it. onReset and showLoading choose
 * between a plain dark background and the back image, depending on how many items the channel
 * holds.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.adapters.ChannelGridAdapter;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.Initializable;
import com.app.vodioapp.ui.listeners.Resettable;
import com.app.vodioapp.ui.listeners.VisibilityListener;

public class ChannelFragmentView extends RelativeLayout implements ChannelItemListener, VisibilityListener, Resettable {	
	/**
	 * Starts at 1 in every constructor; it is kept so that adapters built later get the same
	 * column count.
	 */
	private int columnCount;
    private VodioPullToRefreshListView pullToRefreshView;
    ChannelController channel;
    ChannelGridAdapter gridAdapter;
    boolean backgroundVisible;
    private int location;
    private Initializable listener;
	/**
	 * Number of cells that fit on one screen, cached by onReset; 0 means not computed, and
	 * onStateChanged resets it to 0 so the next onReset recomputes it.
	 */
	private int scrollOffset;
	/**
	 * Created lazily by showLoading and cleared in onHidden, so the showLoading after a hide
	 * inflates a fresh overlay.
	 */
	private ChannelLoadingView loadingView;

	
	public ChannelFragmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		columnCount = 1;		
	}

	public ChannelFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnCount = 1;		
	}
    
	public ChannelFragmentView(Context context) {
		super(context);
		columnCount = 1;		
	}

	/**
	 * Copies the channel's last-update text into the refresh header; does nothing until both the
	 * channel and the grid exist.
	 */
	private void updateHeader() {
    	if (this.channel != null && this.pullToRefreshView != null)
        	this.pullToRefreshView.getHeaderLayout().setLastUpdatedLabel(this.channel.getLastUpdateText());
    }

    private void showLoading() {
    	if (this.channel != null) {
    		this.channel.addItem((ChannelItemListener) this);
    	}

    	if (this.pullToRefreshView != null && (GridView)this.pullToRefreshView.getRefreshableView() != null) {
    		ensureAdapter();    		
    		if (gridAdapter != null)
    			gridAdapter.refresh();
    	}    	
    	
    	// The first call inflates the overlay, hides the grid and adds the overlay on top. Later
    	// calls reuse it: an overlay already fading out is marked hidden, and otherwise its
    	// spinner is restarted.
    	if (loadingView == null) {
    		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		loadingView = (ChannelLoadingView) li.inflate(R.layout.control_channel_loading, null);
			// setChannel must come before setLocation, because ChannelLoadingView.setLocation
			// reads the channel's title and registers with it.
			loadingView.setChannel(channel);
			loadingView.setLoadingListener(this);
			loadingView.setLocation(location);
			addView(loadingView);
    		if (pullToRefreshView != null)
    			pullToRefreshView.setVisibility(View.INVISIBLE);
    	} else {
    		if (loadingView.isRemoving())
    			loadingView.markHidden();
    		else
    			loadingView.startSpinner();
    	}
    	
    	// An empty channel gets the dark background with the back image hidden; updateEmptyText
    	// then runs for every non-null channel, whether empty or not.
    	if (channel != null) {
    		if (channel.getCount() == 0) {
    			if (channel != null && channel.getCount() == 0) {
    				this.backgroundVisible = false;
    				this.setBackgroundColor(Color.parseColor("#1B1B1B"));
    				View imageView = (View)findViewById(R.id.fragment_channel_back_imageview);
    				if (imageView != null)
    					imageView.setVisibility(View.INVISIBLE);
    			}
    		}
    		updateEmptyText();    			
    	}
    }

    /**
     * Needs the no-video text view in the layout, since it is used without a null check. When the
     * channel has items, the view keeps whatever visibility it already had.
     */
    private void updateEmptyText() {
		TextView view = (TextView)findViewById(R.id.fragment_channel_no_video_text_view);
		if (channel == null) {
			view.setVisibility(View.INVISIBLE);
			return;
		}
		VideoActivityType filter = channel.getFilter();
		if (filter == VideoActivityType.ACTIVITY_UNKNOWN) {
			view.setVisibility(View.INVISIBLE);
			return;
		}
		if (channel.getCount() == 0) {
			view.setVisibility(View.VISIBLE);
			// Each activity filter has its own empty message; any other filter keeps the text
			// hidden.
			switch (channel.getFilter()) {
				case ACTIVITY_WATCHED: 
					view.setText(R.string.channel_view_no_videos_watched);
					break;
				case ACTIVITY_THUMBSUP: 
					view.setText(R.string.channel_view_no_videos_thumbup);
					break;
				case ACTIVITY_FAVORITE:
					view.setText(R.string.channel_view_no_videos_watch_later);
					break;
				case ACTIVITY_SHARED:
					view.setText(R.string.channel_view_no_videos_shared);
					break;
				default:
					view.setVisibility(View.INVISIBLE);
					break;
			}
		}
	}

	/**
	 * Pixel top of the first visible grid child, which is negative once it scrolls partly off; 0
	 * when there is no grid or no child.
	 */
	public final int getScrollTop() {		
		if (pullToRefreshView != null) {
			GridView grid = (GridView)this.pullToRefreshView.getRefreshableView();
			if (grid != null) {
				View view = grid.getChildAt(0);
				return view != null ? view.getTop() : 0;
			}
		}
		return 0;
	}

	public final void setSelectedPosition(int position) {
		if (this.pullToRefreshView != null) {
			GridView grid = (GridView)this.pullToRefreshView.getRefreshableView();
			if (grid != null)
				grid.setSelection(position);
		}
	}

	@Override
	public final void onItemAdded(int index, VideoCell cell) {
	}

	@Override
	public final void onChannelImageLoaded(Bitmap bitmap) {		
	}
	
	public final void setChannel(ChannelController c) {
		if (c != null) {
			this.channel = c;
			this.channel.addItem((ChannelItemListener) this);
			// Needs onFinishInflate to have found the grid, since pullToRefreshView is used
			// without a check. A null controller is ignored. The old adapter is detached before a
			// new one is built with the current column count.
			GridView grid = (GridView)this.pullToRefreshView.getRefreshableView();
			grid.setFocusable(true);
			
			if (grid != null) {
				grid.setAdapter(null);
				updateHeader();
				this.gridAdapter = new ChannelGridAdapter(getContext(), channel, grid);
				this.gridAdapter.setColumns(this.columnCount);
				this.gridAdapter.setListener(this);

				grid.setAdapter(this.gridAdapter);
				grid.setSelector(new ColorDrawable(0));
				grid.setOnScrollListener(new ScrollSpeedListener(this));
			}
		}
	}

    public final void setListener(Initializable fragment) {
    	listener = fragment;
    }

	public final int getFirstVisiblePosition() {
		if (pullToRefreshView != null) {
			GridView grid = (GridView)this.pullToRefreshView.getRefreshableView();
			if (grid != null)
				return grid.getFirstVisiblePosition();
		}
		return 0;
	}

	@Override
	public final void onBadgeLoaded(Bitmap bitmap) {		
	}

	public final void setLocation(int location) {
		// Calling again with the same value does nothing; a new value requires a channel, because
		// its title is read at once.
		if (this.location != location) {
			new StringBuilder("setLocation ").append(location).append(" name = ").append(this.channel.getTitle());
			this.location = location;
			if (loadingView != null)
				loadingView.setLocation(location);
			
			// For 32, the adapter is created first so that the setMode call below reaches it.
			if (location == 32) {
				ensureAdapter();
			}
			
			if (this.gridAdapter != null)
				this.gridAdapter.setMode(location);

			// 0 releases and drops the adapter and unregisters; 16 detaches but keeps the adapter
			// and shows loading; 32 attaches and shows loading. Other values are only stored and
			// passed on.
			switch (location) {
			case 0:
				if (this.channel != null) {
					this.channel.detachView(this);
				}
				if (pullToRefreshView != null && ((GridView)this.pullToRefreshView.getRefreshableView() != null) && this.gridAdapter != null) {
					this.gridAdapter.release();
					this.gridAdapter = null;
				}
				if (this.channel != null)
					this.channel.removeItem((ChannelItemListener)this);
				break;
			case 16:
				if (this.channel != null) {
					this.channel.detachView(this);
				}
				showLoading();
				break;
			case 32:
				if (this.channel != null) {
					this.channel.attachView(this);
				}
				showLoading();
				break;
			}
		}
	}
    @Override
	public final void onBackgroundLoaded(Bitmap bitmap) {		
	}

	/**
	 * Unlike setChannel, builds an adapter only when none exists, so repeated calls keep the
	 * current one.
	 */
	public final void ensureAdapter() {
    	if (this.gridAdapter == null && this.pullToRefreshView != null) {
    		GridView view = (GridView)this.pullToRefreshView.getRefreshableView();
			if (view != null) {
	    		this.gridAdapter = new ChannelGridAdapter(getContext(), channel, view);
	    		this.gridAdapter.setColumns(this.columnCount);
	    		this.gridAdapter.setListener(this);

	    		view.setAdapter(this.gridAdapter);
			}
    	}
    }
	
	/**
	 * A count of 0 is ignored; otherwise both the grid and any current adapter get the new count.
	 */
	public final void setColumnCount(int number) {
		if (number != 0) {
			this.columnCount = number;
			if (this.pullToRefreshView != null) {
				GridView view = (GridView)this.pullToRefreshView.getRefreshableView();
				if (view != null)
					view.setNumColumns(number);
			}
			if (this.gridAdapter != null)
				this.gridAdapter.setColumns(this.columnCount);
		}
	}

	@Override
	protected void onFinishInflate() {
        this.pullToRefreshView = (VodioPullToRefreshListView)findViewById(R.id.fragment_channel_grid_view);


        if (this.pullToRefreshView != null) {
        	this.pullToRefreshView.getHeaderLayout().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B1B1B")));

        	Typeface tf = Typeface.createFromAsset(getContext().getAssets(),  "fonts/droid_sans.ttf");
        	this.pullToRefreshView.getHeaderLayout().setTextTypeface(tf);

            // This view serves as both arguments of the refresh-state listener.
            this.pullToRefreshView.setOnRefreshStateListener(new RefreshStateListener(this, this));
            this.pullToRefreshView.setOnRefreshListener(new RefreshListener(this));

            GridView view = (GridView)this.pullToRefreshView.getRefreshableView();
            if (view != null) {
            	view.setNumColumns(this.columnCount);
            	view.setOnItemClickListener(new ItemClickListener(this));
            }
        }
	}

	@Override
	public final void onVisibleReady() {		
	}

	@Override
	public final void onItemRemoved() {		
	}

	/**
	 * ChannelLoadingView.removeLoading calls this as its fade begins, so the grid is visible again
	 * while the overlay fades.
	 */
	@Override
	public final void onShown() {
		if (pullToRefreshView != null)
			pullToRefreshView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingStarted() {
		updateHeader();
		if (this.pullToRefreshView != null)
			this.pullToRefreshView.onRefreshComplete();
	}

	@Override
	public final void onLoadingFinished() {
		if (this.pullToRefreshView != null)
			this.pullToRefreshView.onRefreshComplete();
	}

	@Override
	public final void onStateChanged() {
		scrollOffset = 0;
	}

	@Override
	public final void onHidden() {
		// Clearing loadingView here means the next showLoading inflates a fresh overlay, not one
		// that is leaving.
		if (listener != null)
			listener.onInit();
		loadingView = null;
		updateEmptyText();
	}

	@Override
	public final void onReset() {
		if (this.scrollOffset == 0 && this.gridAdapter != null && pullToRefreshView != null && this.channel != null) {
			GridView grid = (GridView)this.pullToRefreshView.getRefreshableView();
			// number of cells that fit on one screen
			this.scrollOffset = columnCount * (1 + grid.getHeight() /  this.gridAdapter.computeCellHeight());
			View v = (View)findViewById(R.id.fragment_channel_back_imageview);
			if (this.scrollOffset > this.channel.getCount()) {
				this.backgroundVisible = false;
				this.setBackgroundColor(Color.parseColor("#1B1B1B"));
				v.setVisibility(View.INVISIBLE);
			} else {
				this.backgroundVisible = true;
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onThumbnailLoaded() {
	}

	@Override
	public final void onSourceChanged() {
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
	    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
	    // Only height changes matter; the RefreshTask is posted so it runs on a later turn of the
	    // message loop, not inside onSizeChanged.
	    if (newHeight != oldHeight) {
	    	new Handler().post(new RefreshTask(this));
	    }
	}
}
