/*
 * Supplies one item view per feed. The first item is padded on the left and the last on the right
 * by a configurable amount, and reused item views are hidden while they are rebound.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.channel.Feed;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleItem;

import java.util.List;

public final class AddChannelSelectBundleAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private int padding;

	public AddChannelSelectBundleAdapter(Context context) {
		this.context = context;
	}

	public void setItemPadding(int padding) {
		this.padding = padding;
	}

	public void setItems(List items) {
		this.items = items;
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
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddChannelSelectBundleItem item = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			item = (AddChannelSelectBundleItem) inflater.inflate(R.layout.control_add_channel_select_bundle_item, null);
		} else {
			item = (AddChannelSelectBundleItem) convertView;
			// A reused item is hidden while it is rebound and is shown again at the end of the
			// method.
			item.setVisible(false);
		}
		// With three items and padding 10, item 0 gets 10 on the left, item 2 gets 10 on the right
		// and item 1 gets none. With a single item, only the left padding applies, because
		// position 0 is checked first.
		if (position == 0) {
			item.setPadding(this.padding, 0, 0, 0);
		} else if (position + 1 == this.getCount()) {
			item.setPadding(0, 0, this.padding, 0);
		} else {
			item.setPadding(0, 0, 0, 0);
		}
		// A position past the end falls back to the first feed; this still throws when the list is
		// empty.
		if(position < items.size())
		{
			item.setBundle((Feed) this.items.get(position));
			
		}
		else
		{
			item.setBundle((Feed) this.items.get(0));
		}
		item.setVisible(true);
		return item;
	}

}
