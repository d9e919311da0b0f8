/*
 * Backs a list of channel cells that shows either a feed's entries or a plain list of media items,
 * and a set feed takes priority over the item list. Each row's media is turned into a channel
 * controller through the main activity's channel manager and bound to a reused or newly inflated
 * cell. Every inflated cell is remembered so that refresh can unbind them all. Clicks come back
 * through AddChannelClickListener into handleClick, which routes them to a helper chosen by the
 * feed type. The two specialised helpers report to this adapter as refresh and cancel listeners,
 * and both of those redraw the list.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.channel.Account;
import com.app.channel.AccountType;
import com.app.channel.Feed;
import com.app.channel.BundleType;
import com.app.channel.Media;
import com.app.channel.Named;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.addchannel.cell.AddChannelCellClickHandler;
import com.app.vodioapp.ui.addchannel.cell.AddChannelClickHandler;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listeners.Cancellable;
import com.app.vodioapp.ui.listeners.Refreshable;
import com.common.android.ui.click.CellClickHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddChannelAdapter extends BaseAdapter
 implements Refreshable, Cancellable {
	private Context context = null;
	private Feed bundle;
	private List items;
	/**
	 * Grows by one for every cell inflated in getView and is never trimmed here, so refresh
	 * reaches every cell ever created.
	 */
	private List cells = new ArrayList();
	private CellClickHandler defaultHelper = new CellClickHandler();
	private AddChannelCellClickHandler yourVodioHelper = new AddChannelCellClickHandler();
	private AddChannelClickHandler personalHelper = new AddChannelClickHandler();
	
	/**
	 * Registering this adapter on both helpers lets their outcomes come back through onRefresh and
	 * onCancel.
	 */
	public AddChannelAdapter(Context context) {
		this.context = context;
		yourVodioHelper.setListener(this);
		personalHelper.setListener(this);
	}
	
	/**
	 * Resets the loading state of the controller for each entry currently shown; every entry must
	 * be a Media or the cast throws.
	 */
	private void refreshItems()
	{
		List list = getFilteredItems();
		if(list != null)
		{
			for(Object o : list)
			{
				Media media = (Media)o;
				ChannelController channelController = MainActivity.getChannelManager().updateChannel(media);
				channelController.resetLoadingState();
			}
		}
	}
	
	public void refresh()
	{
		refreshItems();
		for(Object o : cells)
		{
			AddChannelCellView cell = (AddChannelCellView)o; 
			cell.unbind();
		}
	}
	
	/**
	 * With no feed, or a feed of any other type, the click goes to the generic helper.
	 */
	protected void handleClick(View v)
	{
		if(bundle != null)
		{
			final BundleType type = bundle.getBundleType();
			if (type == BundleType.BUNDLE_TYPE_YOUR_VODIO) {
				yourVodioHelper.onChannelCellClick(v);
			} else if(type == BundleType.BUNDLE_TYPE_PERSONAL){
				personalHelper.onChannelCellClick(v);
			} else{
				defaultHelper.onChannelCellClick(v);
			}
		} else{
			defaultHelper.onChannelCellClick(v);
		}
	}
	
	public void setBundle(Feed bundle)
	{
		// This runs before the feed is replaced, so it resets the controllers of the entries being
		// left behind, not those of the new feed.
		refreshItems();
		items = null;
		this.bundle = bundle;
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the feed so that getFilteredItems returns this copy. Nothing is redrawn here, so the
	 * caller must notify the adapter itself. Each element must be a Media or the cast throws.
	 */
	public void setItems(List items)
	{
		bundle = null;
		this.items = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Named o = (Named) iterator.next();
			
			Media media = (Media)o;
			this.items.add(media);
		}
	}

	@Override
	public void onRefresh() {
		notifyDataSetChanged();

	}

	@Override
	public void onCancel() {
		notifyDataSetChanged();

	}
	
	/**
	 * For a personal feed, the entries are cast to Account and those with the G+ account type are
	 * dropped, so the count and the positions match what is drawn. For example, three entries
	 * where only the middle one has that type become two, and position 1 then shows the third
	 * entry. Other feed types return their entries as they are, and with no feed the item list is
	 * returned, which may be null.
	 */
	private List getFilteredItems()
	{
		if(bundle != null)
		{
			List list = bundle.getEntries();
			BundleType bundleType = bundle.getBundleType();
			if(bundleType == BundleType.BUNDLE_TYPE_PERSONAL)
			{
				List filteredList = new ArrayList();
				for(Object o: list)
				{
					Account account = (Account)o;
					if(account.getAccountType() != AccountType.ACCOUNT_TYPE_GPLUS)
					{
						filteredList.add(account);
					}
				}
				list = filteredList;
			}
			return list;
		}
		
		return items;
	}
	

	public int getCount() {
		List list = getFilteredItems();
		return list != null ? list.size() : 0;
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		AddChannelCellView view = null;
		// A reused cell has its old controller's loading state reset before it is rebound. A cell
		// that reports it was selected is dropped and replaced by a fresh one.
		if (convertView != null) {
			view = (AddChannelCellView) convertView;
			
			ChannelController channelController = view.getChannel();
			if(channelController != null)
			{
				channelController.resetLoadingState();
			}
			
			boolean stale = view.wasSelected();
			if (stale) {
				view = null;
			}
		}
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = (AddChannelCellView) inflater.inflate(R.layout.control_add_channel_cell, null);
			cells.add(view);
			
			view.setOnClickListener(new AddChannelClickListener(this));
		}
		
		List list = getFilteredItems();
		// Guards against a position past the end of the list; the cell is then returned with
		// whatever it was bound to before.
		if (position < list.size()) {
			Object o = list.get(position);
			Media p = (Media) o;
			view.bind(MainActivity.getChannelManager().updateChannel(p));
		}
		
		// The divider is forced visible because SearchResultsAdapter may have hidden it on the
		// last row of a section, and cells are reused.
		View bottomDivider = view.findViewById(R.id.add_channel_cell_view_custom_divder);
		
		if(bottomDivider != null)
		{
			bottomDivider.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
