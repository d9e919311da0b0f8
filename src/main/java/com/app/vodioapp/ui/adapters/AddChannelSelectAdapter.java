/*
 * Shows a list of Feed objects as AddChannelSelectBundleItem rows. setItems only stores the list
 * reference and does not call notifyDataSetChanged. getCount reports zero while no list is set.
 * getView inflates a row only when no recycled view is offered; otherwise it reuses the offered
 * row and hides it before binding the new feed.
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

public final class AddChannelSelectAdapter extends BaseAdapter {

    private Context context;
    private List<Feed> items;

    public AddChannelSelectAdapter(Context context) {
        this.context = context;
    }

    public void setItems( List<Feed> items ) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return ( items != null ) ? items.size() : 0;
    }

    @Override
    public Object getItem( int position ) {
        // Always null; getView reads the row's Feed straight from items.
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        AddChannelSelectBundleItem selectBundleItem = null;

        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            selectBundleItem = ( AddChannelSelectBundleItem )inflater.inflate( R.layout.control_add_channel_select_bundle_item, null );
        } else {
            selectBundleItem = ( AddChannelSelectBundleItem )convertView;
            // The recycled row stays hidden from here until setBundle has bound the new feed and
            // the row is made visible again.
            selectBundleItem.setVisible( false );
        }

        // Assign bundle to list item.
        selectBundleItem.setBundle( ( Feed )items.get( position ) );
        selectBundleItem.setVisible( true );
        return selectBundleItem;
    }
}
