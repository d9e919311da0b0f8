/*
 * Feeds a horizontal list of video cells from a playlist host and binds cells to their video
 * sources lazily. getView binds a source at once only during a touch scroll. Other cells are bound
 * later, by populateItemsView when scrolling settles or after a selection change, and by
 * onItemAdded when the host delivers a missing item. Missing sources are requested from the host
 * with swapItems. The adapter tracks the cells it has handed out, with their positions, and
 * release unbinds them and detaches from the host.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.controls.HorizontalListView;
import com.app.vodioapp.ui.controls.ScrollState;
import com.app.vodioapp.ui.controls.VideoViewChannelStripCell;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.ArrayList;
import java.util.List;

public final class VideoChannelStripAdapter extends BaseAdapter 
implements ChannelItemListener{

	private LayoutInflater inflater;
	/**
	 * provider, listView, selectedIndex and scrolling are package-private so that the scroll
	 * runnable and the scroll-state listener can read and update them.
	 */
	VideoPlaylistHost provider;
	HorizontalListView listView;
	private List cells = new ArrayList();
	/**
	 * -1 means that no cell is selected.
	 */
	int selectedIndex = -1;
	boolean scrolling;
	public VideoChannelStripAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Needs a list view and a host to be set. Cells whose position is inside the visible range,
	 * both ends included, are bound, and cells outside it are unbound and dropped from tracking.
	 * If any visible cell has no source yet, one request is made for the visible count plus one,
	 * starting at the first position, however many are missing. Removal happens after the loop,
	 * because removing from the list while iterating over it would throw.
	 */
	public void populateItemsView()
	{
		List removed = new ArrayList();
		int first = listView.getFirstPosition();
		int last = first +  listView.getVisibleCount();
		new StringBuilder("zaz populateItemsView first = ").append(first).append(" last = ").append(last);
		boolean swapped = false;
		for(Object o : cells)
		{
			VideoViewChannelStripCell cell = (VideoViewChannelStripCell)o;
			int position = cell.getPosition();
			if(position >= first && position <= last)
			{
				VideoCell source = provider.getVideo(position);
				if(source != null)
				{
					cell.bindSource(source);
				}
				else
				{
					if(provider != null && !swapped)
					{
						provider.swapItems(first, listView.getVisibleCount()+1);
						swapped = true;
					}
				}
			}
			else
			{
				cell.unbindSource();
				removed.add(cell);
			}
		}
		for(Object o : removed)
		{
			cells.remove(o);
		}
		removed.clear();
	}
	
	/**
	 * Until the list has laid out, this only stores the index. Once it has, the runnable is posted
	 * so that it runs after the current pass, on the looper of the calling thread.
	 */
	public void setSelectedPosition(final int position)
	{
		this.selectedIndex = position;
		if(listView.isLayoutReady())
		{
			scrolling = true;
			for(Object o : cells)
			{
				VideoViewChannelStripCell cell = (VideoViewChannelStripCell)o;
				cell.setSelectedVisible(cell.getPosition() == position);
			}

			listView.setVisibility(View.VISIBLE);
			new Handler().post(new StripScrollRunnable(this));
		}
	
	}
	
	@Override
	public int getCount() {
		return provider != null? provider.getCount() : 0;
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
		VideoViewChannelStripCell cell = null;
		 if(convertView == null)
		 {
			 cell = (VideoViewChannelStripCell) inflater.inflate(R.layout.control_video_view_channel_strip_cell, null);
		 }
		 else
		 {
			 cell = (VideoViewChannelStripCell)convertView;
			 
		 }
		 if(this.provider != null)
		 {	 
			 VideoCell source = provider.getVideo(position);
			 
			 // A missing source is requested for this position alone, except during a fling, when
			 // no request is made here.
			 if(source == null)
			 {
				 if(listView != null)
				 {
					 if(listView.getScrollState() != ScrollState.SCROLL_STATE_FLING)
					 {
						 if(provider != null)
						 {
							 provider.swapItems(position, 1);
						 }
					 }
				 }
			 }

			 // A reused cell is already tracked, so it is added only once.
			 if(cells.indexOf(cell) == -1)
			 {
				 cells.add(cell);
			 }
			 cell.setPosition(position);
			 // Needs setListView to have been called. Outside a touch scroll the source is not
			 // bound here, and the cell waits for populateItemsView or onItemAdded to bind it.
			 if(listView.getScrollState() == ScrollState.SCROLL_STATE_TOUCH_SCROLL)
			 {
				 cell.bindSource(source);
			 }
			 cell.setSelectedVisible(selectedIndex == position);
		 }
		 return cell;
	}

	public void setListView(HorizontalListView listView) {
		this.listView = listView;
		this.listView.setScrollStateListener(new StripScrollStateListener(this));
	}

	/**
	 * Registers this adapter with the host so that it receives item callbacks such as onItemAdded;
	 * release undoes this.
	 */
	public void setProvider(VideoPlaylistHost provider) {
		this.provider = provider;
		this.provider.addItem(this);
	}
	
	/**
	 * Must come after setProvider, since it unregisters from the host. Afterwards the adapter
	 * needs a new host and list view before it is used again.
	 */
	public void release()
	{
		for(Object o: cells)
		{
			VideoViewChannelStripCell cell = (VideoViewChannelStripCell)o;
			cell.unbindSource();
		}
		cells.clear();
		provider.removeItem(this);
		provider = null;
		listView = null;
	}

	@Override
	public void onStateChanged() {
		
	}

	@Override
	public void onThumbnailLoaded() {
		
	}

	@Override
	public void onSourceChanged() {
		
	}

	@Override
	public void onVisibleReady() {
		
	}

	/**
	 * Binds the new source to each tracked cell at that index. If no cell is there, the source is
	 * bound later, when a cell for it is shown.
	 */
	@Override
	public void onItemAdded(int index, VideoCell source) {
		for(Object o : cells)
		{
			VideoViewChannelStripCell cell = (VideoViewChannelStripCell)o;
			if(cell.getPosition() == index)
			{
				cell.bindSource(source);
			}
		}
	}

	@Override
	public void onItemRemoved() {
		
	}

	@Override
	public void onLoadingStarted() {
		
	}

	@Override
	public void onLoadingFinished() {
		
	}

	@Override
	public void onChannelImageLoaded(Bitmap result) {
		
	}

	@Override
	public void onBackgroundLoaded(Bitmap result) {
		
	}

	@Override
	public void onBadgeLoaded(Bitmap result) {
		
	}
}
